/*
 * Shows a fixed-points online row: the points come from PointCalcUtils.fixedPoints applied to
 * protein rather than the nutrient formula. The nutrient text is blanked, and the three buttons
 * get their own listeners.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Button;
import android.widget.TextView;

/**
 * Online item page of a fixed-points row, whose protein column carries its points.
 */
public class Form_OnlineDataBase_Fixed_Item_Page extends Form_OnlineDataBase_Item_Page {
	/**
	 * Null until showPoints runs, which the parent's onCreate calls.
	 */
	Float pointsValue;

	@Override
	void showPoints() {
		pointsValue = PointCalcUtils.fixedPoints(protein);
		((TextView) findViewById(R.id.online_item_nutrients)).setText("");
		pointsView.setText(Float.toString(pointsValue));
		calculated = true;
	}

	@Override
	void bindButtons() {
		((Button) findViewById(R.id.online_item_add_diary_btn)).setOnClickListener(new AddFixedItemClickListener(this));
		((Button) findViewById(R.id.online_item_add_fav_btn)).setOnClickListener(new OnlineCalcClickListener(this));
		((Button) findViewById(R.id.online_item_close_btn)).setOnClickListener(new PageFinishClickListener(this));
	}
}
