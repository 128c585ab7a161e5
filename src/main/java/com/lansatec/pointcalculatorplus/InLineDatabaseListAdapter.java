/*
 * Feeds one page of inline database results to a list. It reads the page bounds and the parallel
 * result lists from static fields of Form_InLineDataBase on every call, so those fields must be
 * set before the list is refreshed.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class InLineDatabaseListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public InLineDatabaseListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Number of rows from the first to the last row, inclusive.
	 */
	public final int getCount() {
		// A pageStart of 1 and a pageEnd of 10 give 10 rows; an end below the start gives 0.
		int numRows = (Form_InLineDataBase.pageEnd - Form_InLineDataBase.pageStart)
				+ 1;
		if (numRows <= 0) {
			numRows = 0;
		}
		return numRows;
	}

	public final Object getItem(int position) {

		return position;
	}

	public final long getItemId(int position) {

		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		View rowView = null;
		if (position < Form_InLineDataBase.itemIds
				.size()) {
			rowView = inflater.inflate(R.layout.row_database_entry, null);

			TextViewPair entry = new TextViewPair();
			entry.first = (TextView) rowView
					.findViewById(R.id.row_database_item1);
			entry.second = (TextView) rowView
					.findViewById(R.id.row_database_item2);
			rowView.setTag(entry);

			// The lists are indexed from pageStart - 1 + position, which makes pageStart 1-based;
			// with a pageStart of 11, position 0 reads index 10. Type 1 rows get a translucent
			// green background.
			if (Form_InLineDataBase.itemTypes
					.get(Form_InLineDataBase.pageStart
							- 1 + position) == 1) {
				rowView.setBackgroundColor(0xAA009900);
			} else {
				rowView.setBackgroundColor(Color.TRANSPARENT);
			}

			entry.first
					.setText(Form_InLineDataBase.itemNames
							.get(Form_InLineDataBase.pageStart
									- 1 + position));
			entry.second
					.setText(Form_InLineDataBase.itemDescriptions
							.get(Form_InLineDataBase.pageStart
									- 1 + position));
		}

		return rowView;
	}
}
