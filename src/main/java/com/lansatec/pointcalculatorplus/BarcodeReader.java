package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts the barcode scanner app and reads its answer (extras SCAN_RESULT and
 * SCAN_RESULT_FORMAT); offers to install the scanner when it is missing.
 */
final class BarcodeReader {
	static final int REQUEST_CODE = 0;
	private static final String SCANNER_PACKAGE = "com.google.zxing.client.android";
	/** Set while the install offer stands in for a scan, so no cancelled scan is reported. */
	private static boolean externalScan = false;

	private BarcodeReader() {
	}

	/** Starts a scan; returns the install offer when no scanner app is there, else null. */
	static AlertDialog initiateScan(Activity activity) {
		Intent intent = new Intent(SCANNER_PACKAGE + ".SCAN");
		intent.setPackage(SCANNER_PACKAGE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			activity.startActivityForResult(intent, REQUEST_CODE);
			externalScan = false;
			return null;
		} catch (ActivityNotFoundException e) {
			externalScan = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.scan_install_title);
			builder.setMessage(R.string.scan_install_message);
			builder.setPositiveButton(R.string.scan_install_yes, new InstallBarcodeAppListener(activity));
			builder.setNegativeButton(R.string.scan_install_no, null);
			return builder.show();
		}
	}

	/** The scanner's answer (its Intent, or the request code when cancelled) or null for another request. */
	static Object parseActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != REQUEST_CODE)
			return null;
		if (intent != null)
			return intent;
		return Integer.valueOf(resultCode);
	}

	static boolean isExternalScan() {
		return externalScan;
	}
}
