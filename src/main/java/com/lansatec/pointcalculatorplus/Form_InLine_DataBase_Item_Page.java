package com.lansatec.pointcalculatorplus;

import android.widget.Button;

/**
 * Item page of a built-in food opened from the diary's food search: the same page as the
 * Database tab's, whose add to diary goes to the meal the search was opened for.
 */
public class Form_InLine_DataBase_Item_Page extends Form_DataBase_Item_Page {
	@Override
	void bindButtons() {
		((Button) findViewById(R.id.item_page_calculate_btn)).setOnClickListener(new InlineItemButtonListener(this));
		((Button) findViewById(R.id.item_page_add_diary_btn)).setOnClickListener(new AddItemClickListener(this));
		((Button) findViewById(R.id.item_page_add_fav_btn)).setOnClickListener(new CalculatePointsClickListener(this));
		((Button) findViewById(R.id.item_page_clear_btn)).setOnClickListener(new ClearValueClickListener(this));
		((Button) findViewById(R.id.item_page_close_btn)).setOnClickListener(new CloseItemPageListener(this));
	}
}
