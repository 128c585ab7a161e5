package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * The listener for when the users selects cancel. 
 */
final class NotesCancelListener implements DialogInterface.OnCancelListener  {
	/** The owner object. **/
    private Form_DailyNotes owner;    
		
	/**
	 * Constructor.
	 * @param notes the owner.
	 */
	NotesCancelListener(final Form_DailyNotes notes) {
        this.owner = notes;
    }  
	
	@Override
	public final void onCancel(final DialogInterface dialog) {
        // Cancelling the dialog, including with back, also closes the whole form.
        owner.activity.finish();
    }
}
