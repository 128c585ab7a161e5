/*
 * Lists the activity favourites held in session 13's favourites store as title and subtitle rows,
 * and opens a use, edit or delete dialog for the chosen row. The date passed to those dialogs
 * comes from the intent extras when startOption is true, otherwise from today. loadFavourites
 * refills the static row lists and refreshList asks the adapter to redraw. Session 13 is started
 * in onCreate, onResume and loadFavourites, and ended in onPause and onDestroy.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lists the activity favourites. A tap offers use (add to the activity diary), edit and delete.
 * Started from the Extras page (startOption false) or from the diary's activity menu
 * (startOption true with the diary's date).
 */
public class Form_Manage_Activity_Favourites extends Activity {
	static Context context;
	/**
	 * Static lists replaced as a whole on each loadFavourites call; both stay index-aligned with
	 * the store's activity rows.
	 */
	static ArrayList<String> rowTitles;
	static ArrayList<String> rowSubtitles;
	Activity activity;
	MyApplication app;
	/**
	 * Index of the row the dialogs act on; since rows follow store order unfiltered, it is also
	 * the store row index.
	 */
	int selectedPosition;
	boolean closeOnComplete;
	int day;
	int month;
	int year;
	private ListView listView;
	private FavouritesListAdapter listAdapter;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = this;
		context = this;
		app = (MyApplication) this.getApplication();
		Bundle bundle = getIntent().getExtras();
		// With no extras, or startOption false, the date falls back to today; month is Calendar's
		// zero-based month in both cases.
		if (bundle != null && bundle.getBoolean("startOption")) {
			year = bundle.getInt("dateValueYear");
			month = bundle.getInt("dateValueMonth");
			day = bundle.getInt("dateValueDay");
		} else {
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH);
			day = cal.get(Calendar.DATE);
		}
		app.startSession(13, activity, context);
		setContentView(R.layout.activity_manage_multi_favourites);
		// 8 is View.GONE: the shared layout's search box and multi-add button are hidden on this
		// screen.
		findViewById(R.id.activity_manage_favourites_search).setVisibility(8);
		((Button) findViewById(R.id.activity_manage_favourites_multiadd)).setVisibility(8);
		((ImageButton) findViewById(R.id.manfavs_back_button)).setOnClickListener(new FavouritesCloseClickListener(this));
		loadFavourites();
		listView = (ListView) findViewById(R.id.favourites_mainListView);
		listAdapter = new FavouritesListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new FavouritesItemClickListener(this));
	}

	// Rebuilds the titles and subtitles from actfavs, sorted by name
	final void loadFavourites() {
		// Session 13 is started before its favouritesDb is read, so the store is open on every
		// call, not only from onCreate.
		app.startSession(13, activity, context);
		FavouritesStore store = app.sessions[13].favouritesDb;
		rowTitles = new ArrayList<String>();
		rowSubtitles = new ArrayList<String>();
		String[] intensities = getResources().getStringArray(R.array.activityIntensityOptions);
		int count = store.queryActivityFavourites();
		for (int x = 0; x < count; x++) {
			rowTitles.add(store.getActivityDescription(x));
			// Column 4 equal to 1 marks a points-only activity, shown with its column 5 value.
			// Otherwise the subtitle joins column 2 minutes with the intensity label picked by
			// column 3, e.g. 30.0 and 1 give "30.0 <minutes> " plus intensities[1]. An index
			// outside the array, such as 7 with three options, is shown as "7".
			if (store.getActivityInt(x, 4) == 1) {
				rowSubtitles.add(getString(R.string.pdiary_points) + store.getActivityFloat(x, 5));
			} else {
				int intensity = store.getActivityInt(x, 3);
				rowSubtitles.add(store.getActivityFloat(x, 2) + " " + getString(R.string.fav_activity_minutes) + " "
						+ (intensity >= 0 && intensity < intensities.length ? intensities[intensity] : Integer.toString(intensity)));
			}
		}
	}

	static void refreshList(Form_Manage_Activity_Favourites favourites) {
		if (favourites.listAdapter != null) {
			favourites.listAdapter.notifyDataSetChanged();
		}
	}

	final void useFavouritesItem() {
		new AddFavouriteToPointsDialog(activity, context, new FavouritesActionCallback(this)::accept, selectedPosition,
				app.sessions[13], false, day, month, year).show();
	}

	/**
	 * Same dialog as use, with the edit flag true instead of false.
	 */
	final void editFavouritesItem() {
		new AddFavouriteToPointsDialog(activity, context, new ManageFavouritesTextCallback(this)::accept, selectedPosition,
				app.sessions[13], true, day, month, year).show();
	}

	final void deleteFavouritesItem() {
		ManageFavouritesDeleteDialog dialog = new ManageFavouritesDeleteDialog(context, new ManageFavouritesCallback(this)::accept,
				selectedPosition, app.sessions[13]);
		dialog.activityFavourite = true;
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		activity = this;
		context = this;
		app = (MyApplication) this.getApplication();
		app.startSession(13, activity, context);
	}

	@Override
	public void onPause() {
		super.onPause();
		app = (MyApplication) activity.getApplication();
		// onDestroy follows onPause when the screen finishes, so endSession(13) runs in both.
		app.endSession(13);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app = (MyApplication) activity.getApplication();
		app.endSession(13);
	}
}
