package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buy button of the diary's licence dialog: opens the app's store page, as the rating prompt does.
 */
final class BuyLicenceClickListener implements DialogInterface.OnClickListener {
	private Form_PointsDiary diary;

	BuyLicenceClickListener(final Form_PointsDiary parentForm) {
		diary = parentForm;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// 1 opens the Google Play listing, anything else the Amazon listing
		if (PointCalcUtils.OPTION_ONE_B.intValue() == 1) {
			diary.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lansatec.pointcalculatorplus")));
		} else {
			diary.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.lansatec.pointcalculatorplus")));
		}
	}
}
