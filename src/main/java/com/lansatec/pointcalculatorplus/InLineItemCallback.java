package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * Callback to fire results back to calling class. 
 */
final class InLineItemCallback implements ToastCallback {
	
	/** A reference to the calling form. **/
	private Form_InLine_DataBase_Item_Page owner;
	
	/**
	 * Constructor.
	 * @param inLineDbPage the in line database item page is the owner. 
	 */
	InLineItemCallback(final Form_InLine_DataBase_Item_Page inLineDbPage)  {		
		this.owner = inLineDbPage;		
	}
	
	@Override
    public final void onMessage(final String message) {
		// The application reference is refreshed from the activity before anything else runs.
		owner.app = (MyApplication) (owner.activity.getApplication());		
		// Show the user a message then return to previous form.
		final Toast toastMessage = Toast.makeText(owner.activity, message, Toast.LENGTH_LONG);
		toastMessage.show();
		// Every message, whatever its content, is shown and then the page is closed.
		owner.activity.finish();
	}
}
