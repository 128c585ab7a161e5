/*
 * Dialog button handler that opens a store page for a barcode scanner app through an ACTION_VIEW
 * intent. PointCalcUtils.OPTION_ONE_B picks the link: value 1 gives a market search URI, and any
 * other value gives a web page.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class InstallBarcodeAppListener implements
		android.content.DialogInterface.OnClickListener {

	private final Activity activity;
	
	InstallBarcodeAppListener(Activity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {

		Uri marketURL;
		if (PointCalcUtils.OPTION_ONE_B.intValue() == 1) {
			marketURL = Uri.parse("market://search?q=pname:com.google.zxing.client.android");
		} else {
			marketURL = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.google.zxing.client.android");
		}

		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				marketURL);
		activity.startActivity(marketIntent);

	} // end onClick()

}
