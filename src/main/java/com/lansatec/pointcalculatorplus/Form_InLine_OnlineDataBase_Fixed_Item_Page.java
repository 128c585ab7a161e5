/*
 * Reuses the fixed-points online page, including its points taken from the protein value, and only
 * rebinds its three buttons to different click listeners.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Button;

/**
 * Online fixed-points item page opened from the diary's food search.
 */
public class Form_InLine_OnlineDataBase_Fixed_Item_Page extends Form_OnlineDataBase_Fixed_Item_Page {
	@Override
	void bindButtons() {
		((Button) findViewById(R.id.online_item_add_diary_btn)).setOnClickListener(new OnlineFixedCalcClickListener(this));
		((Button) findViewById(R.id.online_item_add_fav_btn)).setOnClickListener(new CalcButtonListener(this));
		((Button) findViewById(R.id.online_item_close_btn)).setOnClickListener(new CloseClickListener(this));
	}
}
