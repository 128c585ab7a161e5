package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * Handles the scan dialog choice. Index 0 calls showDiaryEntryDialog and index 1 calls showFoodDetailsDialog on the
 * dialog's scanForm. Other indexes do nothing.
 */
final class ScanChoiceListener implements
		android.content.DialogInterface.OnClickListener {

	private ScanDialog parent;

	ScanChoiceListener(ScanDialog Dialog) {
		this.parent = Dialog;
	}
	
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		switch (arg1) {

		case 0: {
			Form_Scanbarcode.showDiaryEntryDialog(parent.scanForm);
			break;
		}

		case 1: {
			Form_Scanbarcode.showFoodDetailsDialog(parent.scanForm);
			break;
		}

		} // end switch

	} // end onClick

}
