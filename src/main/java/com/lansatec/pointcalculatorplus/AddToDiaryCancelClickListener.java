package com.lansatec.pointcalculatorplus;

import android.view.View;

/**
 * Click listener that cancels the add to diary dialog. 
 */
final class AddToDiaryCancelClickListener implements View.OnClickListener {

	/** The owning dialog. */
	private AddToDiaryDialog owner;
	
	/**
	 * Constructor.
	 * @param dialog The calling activity. This is a dialog.
	 */
	AddToDiaryCancelClickListener(final AddToDiaryDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
        		
		// The cancel text goes into the static addedMessage and to the callback before the dialog
		// is dismissed.
		AddToDiaryDialog.addedMessage =  owner.context.getString(R.string.general_cancelled);
		owner.callback.onTextEntered(AddToDiaryDialog.addedMessage);
        owner.dismiss();
	}
}
