package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/**
 * Item page of an online food search row (extras name, serving, protein, carbs, fat, fiber,
 * override, source): its nutrients and points per serving, and buttons to add it to the diary or
 * the favourites.
 */
public class Form_OnlineDataBase_Item_Page extends Activity {
	Activity activity;
	Context context;
	MyApplication app;
	/** The points shown match the item. */
	boolean calculated;
	float protein, carbs, fat, fiber;
	String name;
	String serving;
	TextView pointsView;
	int override;
	int sourceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		app = (MyApplication) getApplication();
		setContentView(R.layout.activity_database_online_item_page);
		Bundle extras = getIntent().getExtras();
		name = extras.getString("name");
		serving = extras.getString("serving");
		protein = extras.getFloat("protein");
		carbs = extras.getFloat("carbs");
		fat = extras.getFloat("fat");
		fiber = extras.getFloat("fiber");
		override = extras.getInt("override");
		sourceId = extras.getInt("source");
		((TextView) findViewById(R.id.online_item_name)).setText(name);
		((TextView) findViewById(R.id.online_item_serving)).setText(serving);
		pointsView = (TextView) findViewById(R.id.online_item_points);
		showPoints();
		app.startSession(9, activity, context);
		bindButtons();
	}

	/** The nutrients of the serving and its points. */
	void showPoints() {
		((TextView) findViewById(R.id.online_item_nutrients)).setText(getString(R.string.general_protein) + " " + protein
				+ "\n" + getString(R.string.general_carbs) + " " + carbs + "\n" + getString(R.string.general_fat) + " " + fat
				+ "\n" + getString(R.string.general_fibre) + " " + fiber);
		pointsView.setText(Float.toString(PointCalcUtils.calcPointsTotal(protein, carbs, fat, fiber, 1.0f, 1.0f)));
		calculated = true;
	}

	/** The buttons of the Database tab's online item page. */
	void bindButtons() {
		((Button) findViewById(R.id.online_item_add_diary_btn)).setOnClickListener(new OnlineItemAddToDiaryClickListener(this));
		((Button) findViewById(R.id.online_item_add_fav_btn)).setOnClickListener(new OnlineItemAddClickListener(this));
		((Button) findViewById(R.id.online_item_close_btn)).setOnClickListener(new ItemPageCloseListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		app.startSession(9, activity, context);
	}

	@Override
	public void onPause() {
		super.onPause();
		app.endSession(9);
	}
}
