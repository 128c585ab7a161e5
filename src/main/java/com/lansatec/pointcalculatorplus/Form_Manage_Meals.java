/*
 * Lists saved meals from session 13's favourites store, filtered by the search text, and hands the
 * chosen meal to edit, delete or add-to-diary actions. reloadData reads every name into allNames,
 * and updateMeals keeps the matches in mealNames, with mealPositions holding each kept row's store
 * index. refreshList then redraws. Each action maps the tapped list index through mealPositions
 * back to the store row. The list is read again on every onResume.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the saved meals, with search. A tap offers edit, delete and add to diary; the button
 * creates a new meal. Started from the Extras page (no extras, today's date) or from the diary's
 * add menu (startOption with the diary's date and time of day).
 */
public class Form_Manage_Meals extends Activity {
	static Context context;
	/**
	 * Static list replaced as a whole by each updateMeals call.
	 */
	static ArrayList<String> mealNames;
	/** Meal cursor positions of the rows shown, parallel to mealNames. */
	ArrayList<Integer> mealPositions;
	/**
	 * Unfiltered names in store order, so an index here is a store row index.
	 */
	private ArrayList<String> allNames;
	Activity activity;
	MyApplication application;
	/**
	 * Index into the filtered list, not the store. For example, names [Breakfast, Lunch, Brunch]
	 * searched with "br" give mealPositions [0, 2], so selectedIndex 1 means store row 2.
	 */
	int selectedIndex;
	boolean closeOnComplete;
	int day;
	int month;
	int year;
	int timeOfDay;
	private AutoCompleteTextView searchBox;
	private ListView listView;
	private ManageMealsAdapter listAdapter;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = this;
		context = this;
		application = (MyApplication) this.getApplication();
		Bundle bundle = getIntent().getExtras();
		// Extras give the diary's date and time of day. Otherwise today is used with UNIT_OPTION_0
		// as the time of day.
		if (bundle != null && bundle.getBoolean("startOption")) {
			year = bundle.getInt("dateValueYear");
			month = bundle.getInt("dateValueMonth");
			day = bundle.getInt("dateValueDay");
			timeOfDay = bundle.getInt("timeofday");
		} else {
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DATE);
			timeOfDay = PointCalcUtils.UNIT_OPTION_0;
		}
		application.startSession(13, activity, context);
		setContentView(R.layout.activity_manage_multi_favourites);
		searchBox = (AutoCompleteTextView) findViewById(R.id.activity_manage_favourites_search);
		searchBox.addTextChangedListener(new MealsTextWatcher(this));
		((ImageButton) findViewById(R.id.manfavs_back_button)).setOnClickListener(new ManageMealsHomeClickListener(this));
		Button createButton = (Button) findViewById(R.id.activity_manage_favourites_multiadd);
		createButton.setText("Create Meal");
		createButton.setOnClickListener(new CreateMealClickListener(this));
		listView = (ListView) findViewById(R.id.favourites_mainListView);
		listAdapter = new ManageMealsAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new MealItemClickListener(this));
		// Runs last because updateMeals reads searchBox and refreshList uses listAdapter, both
		// assigned above.
		reloadData();
	}

	// Reads every meal name, then applies the search
	final void reloadData() {
		application.startSession(13, activity, context);
		FavouritesStore store = application.sessions[13].favouritesDb;
		allNames = new ArrayList<String>();
		int count = store.queryMealFavourites();
		for (int x = 0; x < count; x++) {
			allNames.add(store.getMealDescription(x));
		}
		updateMeals();
	}

	// Keeps the meals whose name contains the search text, ignoring case
	final void updateMeals() {
		// An empty search keeps every meal, since any string contains "".
		String text = searchBox.getText().toString().toLowerCase();
		mealNames = new ArrayList<String>();
		mealPositions = new ArrayList<Integer>();
		for (int x = 0; x < allNames.size(); x++) {
			if (allNames.get(x).toLowerCase().contains(text)) {
				mealNames.add(allNames.get(x));
				mealPositions.add(x);
			}
		}
		refreshList();
	}

	final void refreshList() {
		listAdapter.notifyDataSetChanged();
	}

	static void editMeal(Form_Manage_Meals meals) {
		int position = meals.mealPositions.get(meals.selectedIndex);
		Intent intent = new Intent();
		intent.setClass(meals.activity.getBaseContext(), Form_Manage_Meal_Create.class);
		// Column 0 of the meal row is passed as the mealid extra, the same column copyMeal uses as
		// the meal id.
		intent.putExtra("mealid", meals.application.sessions[13].favouritesDb.getMealInt(position, 0).intValue());
		meals.activity.startActivity(intent);
	}

	static void deleteMeal(Form_Manage_Meals meals) {
		int position = meals.mealPositions.get(meals.selectedIndex);
		// The delete dialog gets the store row position rather than the column 0 id.
		new DeleteFavouriteDialog(context, new MealsMessageCallback(meals)::onText, position,
				meals.application.sessions[13]).show();
	}

	// Adds the meal's items to the diary on the chosen date and time of day
	static void copyMeal(Form_Manage_Meals meals) {
		int position = meals.mealPositions.get(meals.selectedIndex);
		int mealId = meals.application.sessions[13].favouritesDb.getMealInt(position, 0);
		FavouritesMealAddDialog dialog = new FavouritesMealAddDialog(meals.activity, context, new MealsMessageCallback(meals),
				mealId, meals.application.sessions[13], meals.day, meals.month, meals.year, meals.timeOfDay);
		// Must come before show(), because window features cannot be requested once the dialog's
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
		context = this;
		application = (MyApplication) this.getApplication();
		application.startSession(13, activity, context);
		reloadData();
	}

	@Override
	public void onPause() {
		super.onPause();
		application = (MyApplication) activity.getApplication();
		application.endSession(13);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		application = (MyApplication) activity.getApplication();
		// Like onPause, this ends session 13, so a finishing screen ends it twice.
		application.endSession(13);
	}
}
