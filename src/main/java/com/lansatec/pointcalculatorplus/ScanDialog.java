package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a scanned product: offers to add it to the diary (the meal the scan was started for)
 * or to the diary through the food details dialog.
 */
final class ScanDialog implements AdapterView.OnItemClickListener {
	final Form_Scanbarcode scanForm;

	ScanDialog(Form_Scanbarcode form) {
		scanForm = form;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only rows that came from the server are products; the last row is the search's status.
		if (position >= Form_Scanbarcode.searchFlags.size()
				|| ((Integer) Form_Scanbarcode.searchFlags.get(position)).intValue() != 1)
			return;
		scanForm.selectedIndex = position;
		final CharSequence[] items = { scanForm.context.getString(R.string.item_page_adddiary),
				scanForm.context.getString(R.string.scan_fooddetails) };
		AlertDialog.Builder builder = new AlertDialog.Builder(scanForm.context);
		builder.setTitle((String) Form_Scanbarcode.names.get(position));
		builder.setItems(items, new ScanChoiceListener(this));
		builder.create().show();
	}
}
