/*
 * Maps a tapped list position onto the static result lists of Form_DataBase and starts the
 * matching item page activity with that row's data.
 */
package com.lansatec.pointcalculatorplus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a Database tab result: online rows open an online item page with the row's values,
 * local rows open the item page of the food's row id.
 */
final class ResultItemClickListener implements AdapterView.OnItemClickListener {
	private Form_DataBase form;

	ResultItemClickListener(Form_DataBase form) {
		this.form = form;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View listViewItem, int index, long id) {
		// The list shows a window of the results that starts at displayStart, counted from 1, so a
		// tap at position 3 with displayStart 21 reads result 23.
		index += Form_DataBase.displayStart - 1;
		int rowId = Form_DataBase.resultIds.get(index).intValue();
		Intent intent = new Intent();
		Bundle b = new Bundle();
		// A score of -1234 marks an online row, whose id then indexes the online lists instead of
		// the local table.
		if (Form_DataBase.resultScores.get(index).floatValue() == -1234F) {
			// Marked override rows open the fixed variant of the online page.
			if (Form_DataBase.onlineOverrides.get(rowId).intValue() == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
				intent.setClass(form.activity.getBaseContext(), Form_OnlineDataBase_Fixed_Item_Page.class);
			} else {
				intent.setClass(form.activity.getBaseContext(), Form_OnlineDataBase_Item_Page.class);
			}
			b.putString("name", Form_DataBase.onlineNames.get(rowId));
			b.putFloat("protein", Form_DataBase.onlineProteins.get(rowId).floatValue());
			b.putFloat("carbs", Form_DataBase.onlineCarbs.get(rowId).floatValue());
			b.putFloat("fat", Form_DataBase.onlineFats.get(rowId).floatValue());
			b.putFloat("fiber", Form_DataBase.onlineFibers.get(rowId).floatValue());
			b.putString("serving", Form_DataBase.onlineServingSizes.get(rowId));
			b.putInt("override", Form_DataBase.onlineOverrides.get(rowId).intValue());
			b.putInt("source", Form_DataBase.onlineSources.get(rowId).intValue());
		} else {
			intent.setClass(form.activity.getBaseContext(), Form_DataBase_Item_Page.class);
			b.putInt("rowid", rowId);
		}
		intent.putExtras(b);
		form.activity.startActivity(intent);
	}
}
