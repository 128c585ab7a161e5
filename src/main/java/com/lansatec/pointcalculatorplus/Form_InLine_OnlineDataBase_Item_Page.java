package com.lansatec.pointcalculatorplus;

import android.widget.Button;

/**
 * Online item page opened from the diary's food search: add to diary goes to the meal the search
 * was opened for.
 */
public class Form_InLine_OnlineDataBase_Item_Page extends Form_OnlineDataBase_Item_Page {
	@Override
	void bindButtons() {
		((Button) findViewById(R.id.online_item_add_diary_btn)).setOnClickListener(new AddToActivityClickListener(this));
		((Button) findViewById(R.id.online_item_add_fav_btn)).setOnClickListener(new InLineItemPointsClickListener(this));
		((Button) findViewById(R.id.online_item_close_btn)).setOnClickListener(new FinishPageClickListener(this));
	}
}
