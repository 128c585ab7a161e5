/*
 * Shows one day of a points diary, keeps its stored day and week totals up to date, and launches
 * the dialogs and forms that add or change entries. loadEntries rebuilds a set of parallel static
 * lists from the session's food and activity tables, one header row per meal followed by that
 * meal's rows. filterEntries then copies the rows of expanded meals into the visible lists that
 * the adapter displays. updateDayTotals writes each day's used, remaining and activity points to
 * dailyDb, moving any overspend into activity or weekly points, and loadEntries reads those stored
 * values back into the total views. Most state is static so that listener classes and other forms
 * can call the static helpers. initStatics must run before any list is used, and each dailyDb read
 * needs loadDailyManaged and loadWeeklyManaged called first.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity hosted by a parent activity, whose list and date state is static and survives between
 * instances until needsReload is set again.
 */
public class Form_PointsDiary extends Activity {

	// session index of the points diary in MyApplication
	private static final int POINTSDIARY = 19;

	private final int defaultSex = PointCalcUtils.SEX_OPTION_0;
	/**
	 * Sum of the activity points for the day last loaded by loadDay or loadEntries;
	 * updateDayTotals stores it as the day's activity earned.
	 */
	private static float activityTotal;
	/**
	 * Daily allowance parsed from the "dailyPoints" preference. Zero makes onCreate ask the user
	 * to configure the tracker, and updateDayTotals uses it as the allowance when rebuilding a
	 * week.
	 */
	private static float dailyPoints;
	/**
	 * Allowance worked out for the day currently being stored by updateDayTotals; overspend is
	 * measured against it.
	 */
	private static float dailyAllowance;
	/**
	 * Calendar day constant after loadPreferences maps the stored 0 to 6 onto SUNDAY to SATURDAY;
	 * passed to calcWeekOfYear to number the week.
	 */
	private static int weekStartDay;
	/**
	 * Country value from generalDb. It selects between the weekly and the activity-only branch of
	 * updateDayTotals and between decimal and whole-number display.
	 */
	static int pointsSystem;
	/**
	 * Parsed "trackingActivity" preference. 2 gives no activity credit in the weekly branch and
	 * shows "--", 1 uses only the day's own earned and used activity, and any other value uses the
	 * week's totals.
	 */
	private static int activityTracking;
	/**
	 * Parsed "swappingPreference" preference; 1 spends activity points before weekly points on
	 * overspend, any other value spends weekly points first.
	 */
	private static int swapPreference;
	/**
	 * When true, the next initStatics call rebuilds every list and resets the selected date to
	 * today; resetApp, setContext and onDestroy set it.
	 */
	private static boolean needsReload = true;
	/**
	 * The entry lists run in parallel, one element per diary row at the same index in each. Type 0
	 * is a meal header, 1 a food row, 2 an activity row and 3 an empty-meal placeholder.
	 */
	private static ArrayList entryTypes;
	private static ArrayList entryIds;
	private static ArrayList entryCategories;
	private static ArrayList entryTitles;
	private static ArrayList entryDetails;
	private static ArrayList entryNames;
	private static ArrayList entryFlags;
	private static ArrayList entryExtras;
	/**
	 * Filled by filterEntries with the names of the visible rows, so it is indexed like the
	 * visible lists rather than like the entry lists.
	 */
	static ArrayList entryLabels;
	/**
	 * Set by onCreate and onResume; the static helpers use these for dialogs, strings, intents and
	 * preferences.
	 */
	public static volatile Activity activeActivity;
	public static volatile Context activeContext;
	public static volatile MyApplication myApp;
	/**
	 * Mirror selectedDate's fields, with the month zero-based as Calendar gives it; the date
	 * picker and the add dialogs and forms read them.
	 */
	public static int selectedYear;
	public static int selectedMonth;
	public static int selectedDay;

	// list adapter and the filtered entry arrays it displays
	public static DiaryListAdapter diaryAdapter;
	/**
	 * Rebuilt by filterEntries. A row index from the list selects the same element in each of
	 * these lists and in entryLabels, which selectedIndex relies on.
	 */
	public static ArrayList<Integer> visibleTypes;
	public static ArrayList<Integer> visibleIds;
	public static ArrayList<Integer> visibleCategories;
	public static ArrayList<String> visibleTitles;
	public static ArrayList<String> visibleDetails;
	public static ArrayList<Integer> visibleFlags;
	public static ArrayList<Integer> visibleExtras;
	// visibility options for each meal
	public static ArrayList<Integer> mealVisibility;
	/**
	 * Day shown by the diary; nextDay and previousDay move it and resync the three selected
	 * fields.
	 */
	public static Calendar selectedDate;
	/**
	 * Set to the current time by loadEntries. refreshDiary and refreshAfterDateChange compare its
	 * day of year with another date to decide whether the whole week must be recalculated.
	 */
	static Calendar weekCalendar;
	/**
	 * Set by markDirty and markDirtyForced and cleared by recalculateDays; onResume runs
	 * RefreshDatabaseTask instead of loadEntries while dirty is set.
	 */
	static boolean dirty;
	public static boolean forceRefresh;

	/**
	 * Points used on the day being processed, summed by loadDay or by addFoodEntries and compared
	 * with dailyAllowance in updateDayTotals.
	 */
	private static float dailyUsed;

	private TextView dailyUsedText;
	private TextView dailyLeftText;
	private TextView weeklyLeftText;
	private TextView weeklyLabelText;
	private TextView activityEarnedText;
	private TextView activityLeftText;
	/**
	 * Meal slot saved by startBarcodeScan and sent as "timeofday" with the scan result in
	 * onActivityResult.
	 */
	int timeOfDay;
	/**
	 * Last PointsEntryDialog opened, kept so onConfigurationChanged can refresh its views.
	 */
	PointsEntryDialog activeDialog;

	private ListView listView;
	private Button changeDateButton;
	private ImageButton minusDayButton;
	private ImageButton plusDayButton;
	private Button healthyChecksButton;

	private AdapterView.OnItemClickListener itemClickListener;
	private DatePickerDialog.OnDateSetListener dateSetListener;
	AlertDialog dialog;
	/**
	 * Read as an index into the visible lists and entryLabels by the edit, option and favourites
	 * helpers.
	 */
	Integer selectedIndex;

	/**
	 * Both listeners are built here with a reference to this instance, before onCreate runs.
	 */
	public Form_PointsDiary() {
		itemClickListener = new DiaryItemClickListener(this);
		dateSetListener = new DiaryDateSetListener(this);
	}

	// dialog id 1 is the date picker
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 opens a date picker starting at the selected year, month and day and reporting to
		// dateSetListener; any other id gives null.
		switch (id) {
		case 1:
			return new DatePickerDialog(this, dateSetListener, selectedYear,
					selectedMonth, selectedDay);
		default:
			break;
		}
		return null;
	}

	/*
	 * called when the activity starts, loads default values
	 * and sets up the points session
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These must be set before loadPreferences, which reads preferences through activeContext,
		// and before any static helper runs.
		activeActivity = this;
		activeContext = this;
		myApp = ((MyApplication) activeActivity.getApplication());
		// Window features must be requested before setContentView, which initViews calls.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// initStatics starts the session that initViews reads the country from, so it has to come
		// first.
		initStatics(this, this);
		loadPreferences();
		initViews();
		// A stored allowance that parses to zero opens a dialog that cannot be cancelled; its Ok
		// button goes to OpenPreferencesClickListener.
		if (dailyPoints == 0) {
			String title = activeContext
					.getString(R.string.pdiary_configurepointstracker);
			String message = activeContext
					.getString(R.string.pdiary_setdailypointsmsg);
			AlertDialog.Builder builder = new AlertDialog.Builder(activeContext);
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton("Ok", new OpenPreferencesClickListener(this));
			AlertDialog alt = builder.create();
			alt.setTitle(title);
			alt.setIcon(R.drawable.ic_menu_help_info);
			alt.show();
		}
		// populate default values for points session
		myApp.sessions[POINTSDIARY].generalDb.setDaily(dailyPoints);
		// Set after loadPreferences so the session gets the stored allowance and week start. The
		// widget reads them back from the shared fields XII and XIII.
		myApp.sessions[POINTSDIARY].sharedDb.setFloat("generalXII", (float) PointCalcUtils.weeklyAllowance.intValue());
		myApp.sessions[POINTSDIARY].sharedDb.setFloat("generalXIII", (float) weekStartDay);
		// The tracking mode is stored in the shared field as a float, so 2 is written as 2.0.
		myApp.sessions[POINTSDIARY].sharedDb.setFloat("generalI", activityTracking);
		// When showWhatsNew returns false, the food database file under databaseDirectory is
		// deleted along with the app-private copy and its -shm and -wal companion files.
		if (!WhatsNewHelper.showWhatsNew(activeActivity)) {
			// remove the stored food database files
			new File(FoodDatabase.databaseDirectory + "fooddata").delete();
			activeContext.getFileStreamPath("fooddata").delete();
			activeContext.getFileStreamPath("fooddata-shm").delete();
			activeContext.getFileStreamPath("fooddata-wal").delete();
		}
	}

	// initialize the classes static and public fields
	private static void initStatics(Activity activity, Context context) {
		myApp = ((MyApplication) activity.getApplication());
		if (needsReload) {
			entryTypes = new ArrayList<Integer>();
			entryIds = new ArrayList<Integer>();
			entryCategories = new ArrayList<Integer>();
			entryTitles = new ArrayList<String>();
			entryDetails = new ArrayList<String>();
			entryNames = new ArrayList<String>();
			entryFlags = new ArrayList<Integer>();
			entryExtras = new ArrayList<Integer>();
			visibleTypes = new ArrayList<Integer>();
			visibleIds = new ArrayList<Integer>();
			visibleCategories = new ArrayList<Integer>();
			visibleTitles = new ArrayList<String>();
			visibleDetails = new ArrayList<String>();
			entryLabels = new ArrayList<String>();
			visibleFlags = new ArrayList<Integer>();
			visibleExtras = new ArrayList<Integer>();
			mealVisibility = new ArrayList<Integer>();
			// add repeating sequence to visibility array
			mealVisibility.clear();
			// filterEntries reads indexes 1 to 5, one per header in order (breakfast, lunch,
			// dinner, anytime, activity); 0 hides the rows under that header, so every meal starts
			// collapsed. Index 0 is not read there.
			mealVisibility.add(99);
			mealVisibility.add(0);
			mealVisibility.add(0);
			mealVisibility.add(0);
			mealVisibility.add(0);
			mealVisibility.add(0);
			dailyUsed = 0;
			activityTotal = 0;
			dirty = false;
			forceRefresh = false;
			selectedDate = Calendar.getInstance();
			// The selected date uses a Sunday week start; the diary's week numbering instead comes
			// from weekStartDay through calcWeekOfYear.
			selectedDate.setFirstDayOfWeek(Calendar.SUNDAY);
			weekCalendar = Calendar.getInstance();
			weekCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
			selectedYear = selectedDate.get(Calendar.YEAR);
			selectedMonth = selectedDate.get(Calendar.MONTH);
			selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
			// Cleared so later calls keep the lists and the chosen day.
			needsReload = false;
		}
		myApp.startSession(POINTSDIARY, activity, context);
	}

	// initialize views and widgets
	private void initViews() {
		// The layout is inflated through the parent activity's inflater and replaces the whole
		// content view, so every view field below is looked up again on each call.
		setContentView(LayoutInflater.from(getParent()).inflate(
				R.layout.activity_display_diary, null));
		changeDateButton = (Button) findViewById(R.id.diary_btn_changedate);
		minusDayButton = (ImageButton) findViewById(R.id.diary_btn_minusday);
		plusDayButton = (ImageButton) findViewById(R.id.diary_btn_plusday);
		healthyChecksButton = (Button) findViewById(R.id.diary_btn_healthychecks);
		dailyUsedText = (TextView) findViewById(R.id.diary_txt_dailyused_val);
		dailyLeftText = (TextView) findViewById(R.id.diary_txt_dailyleft_val);
		weeklyLabelText = (TextView) findViewById(R.id.diary_txt_weeklyleft_txt);
		weeklyLeftText = (TextView) findViewById(R.id.diary_txt_weeklyleft_val);
		activityEarnedText = (TextView) findViewById(R.id.diary_txt_activityearned_val);
		activityLeftText = (TextView) findViewById(R.id.diary_txt_activityleft_val);
		minusDayButton.setOnClickListener(new DiaryRefreshListener(this));
		plusDayButton.setOnClickListener(new PointsDiaryClickListener(this));
		changeDateButton.setOnClickListener(new OpenDialogClickListener(this));
		healthyChecksButton.setOnClickListener(new DiaryHealthyOptionsClickListener(this));
		listView = (ListView) findViewById(R.id.diary_mainListView);
		// One listener per row action is handed to the adapter. The adapter is kept in a static
		// field so loadEntries can notify it after rebuilding the lists.
		diaryAdapter = new DiaryListAdapter(this, new DiaryBreakfastAddClickListener(this),
				new DiaryLunchAddClickListener(this), new DiaryDinnerAddClickListener(this),
				new DiaryAddClickListener(this), new AddActionClickListener(this),
				new DiaryExpandClickListener(this), new DiaryClickListener(this), new RefreshClickListener(this),
				new RefreshDiaryClickListener(this),
				new DiaryRefreshClickListener(this));
		listView.setAdapter(diaryAdapter);
		listView.setOnItemClickListener(itemClickListener);
		// Systems DAY_OPTION_0 and DAY_OPTION_2 have no weekly figure, so the weekly label is
		// blanked for them.
		pointsSystem = myApp.sessions[POINTSDIARY].generalDb.getCountry();
		if (pointsSystem == PointCalcUtils.DAY_OPTION_0 || pointsSystem == PointCalcUtils.DAY_OPTION_2) {
			weeklyLabelText.setText("");
		} else {
			weeklyLabelText.setText(activeContext
					.getString(R.string.pdiary_weeklyremaining));
		}
		// Needs changeDateButton, which is only found above.
		updateDateLabel();
	}

	// asks whether the selected entry should be added to the favourites
	static void showAddToFavouritesDialog(Form_PointsDiary diary) {
		// The message names the row at selectedIndex using entryLabels, which holds the names of
		// the visible rows. Ok goes to DiaryEntryActionListener and Cancel to NoOpDialogListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activeActivity);
		builder.setTitle(R.string.calc_points_addtofavs);
		builder.setPositiveButton(R.string.general_ok, new DiaryEntryActionListener(diary));
		builder.setNegativeButton(R.string.general_cancel, new NoOpDialogListener(diary));
		builder.setMessage(activeContext.getString(R.string.general_add) + " "
				+ (String) entryLabels.get(diary.selectedIndex.intValue()) + " "
				+ activeContext.getString(R.string.message_tofavs));
		builder.create().show();
	}

	// opens the edit dialog matching the selected entry
	static void editSelectedEntry(Form_PointsDiary diary) {
		// For food rows (type 1) the category holds the points unit. Unit DAY_OPTION_4 opens
		// PointsEntryDialog and any other unit opens FavouriteEditDialog. Activity rows (type 2)
		// open ActivityEntryDialog. Header and empty rows open nothing.
		int entryId = (Integer) visibleIds.get(diary.selectedIndex);
		int category = (Integer) visibleCategories.get(diary.selectedIndex);
		int type = (Integer) visibleTypes.get(diary.selectedIndex);
		if (type == 1) {
			if (category == PointCalcUtils.DAY_OPTION_4) {
				diary.activeDialog = new PointsEntryDialog(diary, diary, new DiaryMessageListener(diary),
						myApp.sessions[POINTSDIARY], entryId);
				diary.activeDialog.show();
				// Only this dialog is stored in activeDialog, so only it is refreshed after a
				// configuration change.
				DietEulaDialog.showEulaIfNeeded(activeActivity.getParent());
			} else {
				new FavouriteEditDialog(activeActivity, activeContext, new DiaryMessageCallback(diary),
						myApp.sessions[POINTSDIARY], entryId).show();
				DietEulaDialog.showEulaIfNeeded(activeActivity.getParent());
			}
		} else if (type == 2) {
			// Unit option is 0 for countries up to COUNTRY_OZ_POINTS and 1 above it. The weight
			// setting is capped at 2, so a stored 5 is passed as 2.
			int unitOption = myApp.sessions[POINTSDIARY].generalDb.getCountry() <= PointCalcUtils.COUNTRY_OZ_POINTS ? 0 : 1;
			int servingOption = myApp.sessions[POINTSDIARY].generalDb.getWeight();
			int displayOption = servingOption <= 2 ? servingOption : 2;
			new ActivityEntryDialog(activeContext, new DiaryMessageListener(diary), myApp.sessions[POINTSDIARY],
					entryId, unitOption, displayOption).show();
		}
	}

	// shows the options for the selected entry
	static void showEntryOptions(Form_PointsDiary diary) {
		// The boolean passed to DeleteItemDialog is true for food rows (type 1) and false for
		// every other row type.
		int entryId = (Integer) visibleIds.get(diary.selectedIndex);
		if (((Integer) visibleTypes.get(diary.selectedIndex.intValue())).intValue() == 1) {
			new DeleteItemDialog(activeContext, new DiaryResultHandler(diary), entryId,
					myApp.sessions[POINTSDIARY], true, diary);
		} else {
			new DeleteItemDialog(activeContext, new DiaryResultHandler(diary), entryId,
					myApp.sessions[POINTSDIARY], false, diary);
		}
	}

	// switches the visibility of a meal between shown and hidden
	static void toggleMealVisibility(int meal) {
		// Any nonzero value becomes 0 and 0 becomes 1, so the 99 at index 0 turns to 0 on its
		// first toggle. The list is only rebuilt when filterEntries runs next.
		if (((Integer) mealVisibility.get(meal)).intValue() == 0) {
			mealVisibility.set(meal, 1);
		} else {
			mealVisibility.set(meal, 0);
		}
	}

	// show the add entry selection dialog, will popup a specific dialog
	// depending on the item selected
	public final void showAddDialog(final int time) {
		// The meal slot goes with DiaryItemMenuListener, which is given the item chosen from the
		// addDiaryOptions array.
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				activeActivity);
		builder.setTitle(activeContext.getString(R.string.general_select));
		builder.setItems(R.array.addDiaryOptions,
				new DiaryItemMenuListener(this, time));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The meal slot is written both to the static Form_InLineDataBase.timeOfDay and to the
	 * "timeofday" extra.
	 */
	static void openFoodDatabase(int time) {
		Intent intent = new Intent();
		intent.setClass(activeActivity.getBaseContext(), Form_InLineDataBase.class);
		Form_InLineDataBase.timeOfDay = time;
		Bundle extras = new Bundle();
		extras.putInt("timeofday", time);
		intent.putExtras(extras);
		activeActivity.startActivity(intent);
	}

	/**
	 * timeOfDay is kept on this instance because onActivityResult on the same instance sends it on
	 * with the scanned code.
	 */
	static void startBarcodeScan(Form_PointsDiary diary, int time) {
		diary.timeOfDay = time;
		diary.dialog = null;
		diary.dialog = BarcodeReader.initiateScan(diary);
	}

	// called when an activity returns, handles the barcode scanner results
	@Override
	public void onActivityResult(final int intRequestCode,
			final int intResultCode, final Intent intent) {
		// Only results that BarcodeReader recognises are handled. A successful scan opens
		// Form_Scanbarcode with the scanned code. A cancelled in-app scan shows a toast and opens
		// the same form with "0" as the code. Any other result code does nothing.
		String contents = "";
		if (BarcodeReader.parseActivityResult(intRequestCode, intResultCode,
				intent) != null) {
			if (intResultCode == RESULT_OK) {
				contents = intent.getStringExtra("SCAN_RESULT");
				intent.getStringExtra("SCAN_RESULT_FORMAT");
				Intent formIntent = new Intent();
				formIntent.setClass(activeActivity.getBaseContext(), Form_Scanbarcode.class);
				Bundle extras = new Bundle();
				extras.putString("upc", contents);
				extras.putInt("timeofday", timeOfDay);
				formIntent.putExtras(extras);
				activeActivity.startActivity(formIntent);
			} else if (intResultCode == RESULT_CANCELED) {
				if (!BarcodeReader.isExternalScan()) {
					Toast.makeText(activeContext, R.string.scan_cancelled,
							Toast.LENGTH_LONG).show();
					Intent formIntent = new Intent();
					formIntent.setClass(activeActivity.getBaseContext(), Form_Scanbarcode.class);
					Bundle extras = new Bundle();
					extras.putString("upc", "0");
					extras.putInt("timeofday", timeOfDay);
					formIntent.putExtras(extras);
					activeActivity.startActivity(formIntent);
				}
			}
		}
	}

	/**
	 * Opens the food dialog for the selected day and meal slot, passing the current country.
	 */
	static void addFoodEntry(Form_PointsDiary diary, int time) {
		int system = myApp.sessions[POINTSDIARY].generalDb.getCountry();
		new FavouriteEditDialog(activeActivity, activeContext, new DiaryMessageCallback(diary),
				myApp.sessions[POINTSDIARY], system, selectedDay, selectedMonth, selectedYear, time).show();
		DietEulaDialog.showEulaIfNeeded(activeActivity.getParent());
	}

	/**
	 * Units and display option are chosen as in editSelectedEntry, here for a new activity on the
	 * selected day and slot.
	 */
	static void addActivityEntry(Form_PointsDiary diary, int time) {
		int unitOption = myApp.sessions[POINTSDIARY].generalDb.getCountry() > PointCalcUtils.COUNTRY_OZ_POINTS ? 1 : 0;
		int servingOption = myApp.sessions[POINTSDIARY].generalDb.getWeight();
		int displayOption = servingOption <= 2 ? servingOption : 2;
		new ActivityEntryDialog(activeContext, new DiaryMessageListener(diary), myApp.sessions[POINTSDIARY],
				selectedDay, selectedMonth, selectedYear, unitOption, displayOption, time).show();
	}

	/**
	 * The dialog is stored in activeDialog so a configuration change can refresh it.
	 */
	static void addPointsEntry(Form_PointsDiary diary, int time) {
		diary.activeDialog = new PointsEntryDialog(diary, diary, new DiaryMessageListener(diary),
				myApp.sessions[POINTSDIARY], selectedDay, selectedMonth, selectedYear, time);
		diary.activeDialog.show();
		DietEulaDialog.showEulaIfNeeded(activeActivity.getParent());
	}

	/**
	 * startOption true and the selected date parts and slot are passed so the favourites form can
	 * add to this day.
	 */
	static void openFavourites(int time) {
		Intent intent = new Intent();
		intent.setClass(activeActivity.getBaseContext(), Form_Manage_Favourites.class);
		Bundle extras = new Bundle();
		extras.putBoolean("startOption", true);
		extras.putInt("dateValueYear", selectedYear);
		extras.putInt("dateValueMonth", selectedMonth);
		extras.putInt("dateValueDay", selectedDay);
		extras.putInt("timeofday", time);
		intent.putExtras(extras);
		activeActivity.startActivity(intent);
	}

	/**
	 * Same extras as openFavourites, sent to the meals form.
	 */
	static void openMeals(int time) {
		Intent intent = new Intent();
		intent.setClass(activeActivity.getBaseContext(), Form_Manage_Meals.class);
		Bundle extras = new Bundle();
		extras.putBoolean("startOption", true);
		extras.putInt("dateValueYear", selectedYear);
		extras.putInt("dateValueMonth", selectedMonth);
		extras.putInt("dateValueDay", selectedDay);
		extras.putInt("timeofday", time);
		intent.putExtras(extras);
		activeActivity.startActivity(intent);
	}

	// updates the date label when the date is changed, displays the days of the
	// week and month names
	final void updateDateLabel() {
		// The pattern gives the full month name, a two-digit day, a four-digit year and the full
		// weekday name; two spaces pad the text on each side.
		final String dLabel = DateFormat.format("MMMM dd, yyyy EEEE",
				selectedDate).toString();
		String tLabel = dLabel;
		tLabel = tLabel + "  ";
		changeDateButton.setText("  " + tLabel);
	}

	static void nextDay() {
		// Calendar.add carries into the month and year, so the last day of a month moves to day 1
		// of the next; the three selected fields are resynced from it.
		selectedDate.add(Calendar.DAY_OF_MONTH, 1);
		selectedYear = selectedDate.get(Calendar.YEAR);
		selectedMonth = selectedDate.get(Calendar.MONTH);
		selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
	}

	static void previousDay() {
		// Also carries backwards, so day 1 of a month moves to the last day of the previous month.
		selectedDate.add(Calendar.DAY_OF_MONTH, -1);
		selectedYear = selectedDate.get(Calendar.YEAR);
		selectedMonth = selectedDate.get(Calendar.MONTH);
		selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
	}

	// public method for updating the selected day totals
	public static void refreshDiary(final Calendar calendar,
			final Activity activity, final Context context) {
		// The stored activity and context are preferred when both are set; the arguments are used
		// only when either one is null.
		if (activeActivity != null && activeContext != null) {
			initMyApp(activeActivity, activeContext);
			initStatics(activeActivity, activeContext);
		} else {
			initMyApp(activity, context);
			initStatics(activity, context);
		}
		if (weekCalendar == null) {
			weekCalendar = Calendar.getInstance();
			weekCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		}
		// When the given day's day of year differs from weekCalendar's, the whole current week is
		// recalculated and the widget updated. Otherwise only the given day is loaded and stored.
		if (weekCalendar.get(Calendar.DAY_OF_YEAR) != calendar
				.get(Calendar.DAY_OF_YEAR)) {
			refreshWeekAndWidget();
		} else {
			loadDay(calendar);
			updateDayTotals(calendar, false);
		}
	}

	// copies the entries of the visible meals into the displayed arrays
	static void filterEntries() {
		// Walks the entry lists in order. A header row is always copied and sets filledTime from
		// mealVisibility at the next index t, and t counts headers from 1. Type 4 rows are always
		// copied. Every other row is copied only when its latest header's value is nonzero.
		// Example: visibility 99,1,0,... shows breakfast's header and rows, and lunch's header
		// without its rows. loadEntries adds five headers, matching indexes 1 to 5.
		visibleTypes.clear();
		visibleIds.clear();
		visibleCategories.clear();
		visibleTitles.clear();
		visibleDetails.clear();
		entryLabels.clear();
		visibleFlags.clear();
		visibleExtras.clear();
		boolean filledTime = false;
		int t = 0;
		for (int i = 0; i < entryTypes.size(); i++) {
			if ((Integer) entryTypes.get(i) == 0) {
				visibleTypes.add((Integer) entryTypes.get(i));
				visibleIds.add((Integer) entryIds.get(i));
				visibleCategories.add((Integer) entryCategories.get(i));
				visibleTitles.add((String) entryTitles.get(i));
				visibleDetails.add((String) entryDetails.get(i));
				entryLabels.add((String) entryNames.get(i));
				visibleFlags.add((Integer) entryFlags.get(i));
				visibleExtras.add((Integer) entryExtras.get(i));
				t++;
				filledTime = ((Integer) mealVisibility.get(t)) == 0 ? false : true;
			} else if ((Integer) entryTypes.get(i) == 4) {
				visibleTypes.add((Integer) entryTypes.get(i));
				visibleIds.add((Integer) entryIds.get(i));
				visibleCategories.add((Integer) entryCategories.get(i));
				visibleTitles.add((String) entryTitles.get(i));
				visibleDetails.add((String) entryDetails.get(i));
				entryLabels.add((String) entryNames.get(i));
				visibleFlags.add((Integer) entryFlags.get(i));
				visibleExtras.add((Integer) entryExtras.get(i));
			} else {
				if (filledTime) {
					visibleTypes.add((Integer) entryTypes.get(i));
					visibleIds.add((Integer) entryIds.get(i));
					visibleCategories.add((Integer) entryCategories.get(i));
					visibleTitles.add((String) entryTitles.get(i));
					visibleDetails.add((String) entryDetails.get(i));
					entryLabels.add((String) entryNames.get(i));
					visibleFlags.add((Integer) entryFlags.get(i));
					visibleExtras.add((Integer) entryExtras.get(i));
				}
			}
		}
	}

	// load the correct daily totals
	private static void loadDay(final Calendar calendar) {
		// Totals are reset and recomputed without touching the lists. Each diary row read at
		// positions 0 to dayCount-1 gives its unit from column 3, multiplier from column 19 and
		// flag from column 18, and every row of the day is priced through computeEntryPoints
		// whatever its meal.
		dailyUsed = 0;
		activityTotal = 0;
		int dayCount = myApp.sessions[POINTSDIARY].pointsDiaryDb.countEntriesOnDate(calendar);
		if (dayCount > 0) {
			float pointsTotal = 0;
			int pointsUnit = 0;
			for (int d = 0; d < dayCount; d++) {
				pointsUnit = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d, 3);
				pointsTotal = myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(d, 19);
				int flag = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d, 18);
				dailyUsed = computeEntryPoints(d, pointsUnit, pointsTotal, flag) + dailyUsed;
			}
		}
		// Activity points for the day are summed the same way, by position.
		int activityCount = myApp.sessions[POINTSDIARY].activityDb
				.countByDate(calendar);
		if (activityCount > 0) {
			for (int is = 0; is < activityCount; is++) {
				activityTotal = myApp.sessions[POINTSDIARY].activityDb.getTotalPoints(is)
						+ activityTotal;
			}
		}
	}

	// loads preference values
	private static void loadPreferences() {
		// Every value is stored as a string and parsed, with "0" as the default when a key is
		// absent.
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activeContext);
		String value = settings.getString("dailyPoints", "0");
		dailyPoints = PointCalcUtils.parseIntOrZero(value);
		value = settings.getString("trackingActivity", "0");
		activityTracking = PointCalcUtils.parseIntOrZero(value);
		value = settings.getString("swappingPreference", "0");
		swapPreference = PointCalcUtils.parseIntOrZero(value);
		// The weekly allowance the setup stores; new week rows and the weekly remaining start from it.
		value = settings.getString("numberOfWeeklyPoints", "0");
		PointCalcUtils.weeklyAllowance = PointCalcUtils.parseIntOrZero(value);
		value = settings.getString("dayOfWeekStart", "0");
		weekStartDay = PointCalcUtils.parseIntOrZero(value);
		// Stored 0 to 6 become Calendar.SUNDAY to Calendar.SATURDAY, so "1" becomes
		// Calendar.MONDAY, which is 2. Other values are kept as parsed.
		switch (weekStartDay) {
		case 0:
			weekStartDay = Calendar.SUNDAY;
			break;
		case 1:
			weekStartDay = Calendar.MONDAY;
			break;
		case 2:
			weekStartDay = Calendar.TUESDAY;
			break;
		case 3:
			weekStartDay = Calendar.WEDNESDAY;
			break;
		case 4:
			weekStartDay = Calendar.THURSDAY;
			break;
		case 5:
			weekStartDay = Calendar.FRIDAY;
			break;
		case 6:
			weekStartDay = Calendar.SATURDAY;
			break;
		default:
			break;
		}
	}

	// set the dirty flag
	public static void markDirty() {
		// Marks the stored totals as needing recalculation without a forced full run;
		// recalculateDays clears both flags.
		dirty = true;
		forceRefresh = false;
	}

	// set the dirty flag and request a full recalculation
	public static void markDirtyForced() {
		// Like markDirty but also sets forceRefresh.
		dirty = true;
		forceRefresh = true;
	}

	// updates all the days stored in the calendar for the current week
	static void refreshWeekAndWidget() {
		// Stepping back DAY_OF_WEEK days lands on the previous Saturday, and adding 7 reaches this
		// week's Saturday. Example: on a Wednesday (4) it goes back 4 days and then forward 7. The
		// loop then stores Saturday back to Sunday. wkUpdate true sets each day's allowance to
		// dailyPoints.
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		currentCalendar.add(Calendar.DAY_OF_MONTH, -currentCalendar.get(Calendar.DAY_OF_WEEK));
		currentCalendar.add(Calendar.DAY_OF_MONTH, 7);
		for (int i = 0; i < 7; i++) {
			// loadDay must precede updateDayTotals, which stores the dailyUsed and activityTotal
			// it computes.
			loadDay(currentCalendar);
			updateDayTotals(currentCalendar, true);
			currentCalendar.add(Calendar.DAY_OF_MONTH, -1);
		}
		// update the widget
		Intent intent = new Intent(activeContext, Widget.UpdateService.class);
		activeContext.startService(intent);
	}

	// stores the dailyUsed and activityTotal points for the day in the
	// calendar, swapping any excess into activity or weekly points
	private static void updateDayTotals(final Calendar calendar, final boolean wkUpdate) {
		// Remaining stays 0 unless the day is within its allowance, or in the activity-only
		// branch, where it can go negative.
		float dailyRemaining = 0;
		// calcWeekOfYear numbers the week from weekStartDay; INVALID_WEEK is mapped to week 52 of
		// the previous year.
		int week = PointCalcUtils.calcWeekOfYear(calendar, weekStartDay);
		int dayOfWeek = dayOfWeekIndex(calendar);
		int year = calendar.get(Calendar.YEAR);
		if (week == PointCalcUtils.INVALID_WEEK) {
			week = 52;
			year--;
		}
		// Both loads must run before the getManagedDailyValue and swap getters below, which read what these
		// calls loaded.
		myApp.sessions[POINTSDIARY].dailyDb.loadDailyManaged(calendar, dailyPoints);
		myApp.sessions[POINTSDIARY].dailyDb.loadWeeklyManaged(week, year);
		// Systems other than DAY_OPTION_0 and DAY_OPTION_2 draw overspend from both activity and
		// weekly points.
		if (pointsSystem != PointCalcUtils.DAY_OPTION_0 && pointsSystem != PointCalcUtils.DAY_OPTION_2) {
			float dayUsed = myApp.sessions[POINTSDIARY].dailyDb
					.getManagedDailyValue(2);
			float dayRemaining = myApp.sessions[POINTSDIARY].dailyDb
					.getManagedDailyValue(3);
			// The day's activity is recorded, its earlier weekly and activity swaps are read, then
			// both are zeroed and the week is reloaded. That way weeklyRemaining and the activity
			// totals no longer count this day's old swaps.
			myApp.sessions[POINTSDIARY].dailyDb
					.setActivityEarned(week, year, dayOfWeek, activityTotal);
			float weeklyDebit = myApp.sessions[POINTSDIARY].dailyDb
					.getWeeklyUsed(dayOfWeek);
			float weeklyCredit = myApp.sessions[POINTSDIARY].dailyDb
					.getActivityUsed(dayOfWeek);
			myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year, dayOfWeek, 0);
			myApp.sessions[POINTSDIARY].dailyDb.setWeeklyUsed(week, year, dayOfWeek, 0);
			myApp.sessions[POINTSDIARY].dailyDb.loadWeeklyManaged(week, year);
			if (!wkUpdate) {
				// The stored used plus remaining less the old swaps gives back the previous
				// allowance. Example: used 30, remaining 0, activity swap 3 and weekly swap 2 give
				// 25.
				dailyAllowance = dayUsed + dayRemaining
						- weeklyCredit - weeklyDebit;
			} else {
				dailyAllowance = dailyPoints;
			}
			if (dailyUsed > dailyAllowance) {
				float weeklyRemaining = myApp.sessions[POINTSDIARY].dailyDb.getWeeklyRemaining();
				float todayWeekAvailable = 0;
				float todayWeekCredit = 0;
				if (activityTracking == 2) {
					todayWeekAvailable = 0;
					todayWeekCredit = 0;
				} else if (activityTracking == 1) {
					todayWeekAvailable = myApp.sessions[POINTSDIARY].dailyDb.getActivityEarned(dayOfWeek);
					todayWeekCredit = myApp.sessions[POINTSDIARY].dailyDb.getActivityUsedBoxed(dayOfWeek);
				} else {
					todayWeekAvailable = myApp.sessions[POINTSDIARY].dailyDb.getTotalActivityEarned();
					todayWeekCredit = myApp.sessions[POINTSDIARY].dailyDb.getTotalActivityUsed();
				}
				todayWeekAvailable = todayWeekAvailable - todayWeekCredit;
				float usedExcess = dailyUsed - dailyAllowance;
				if (swapPreference == 1) {
					// Activity points are spent first. Example: excess 5, activity 3 available and
					// 10 weekly remaining gives activity 3 and weekly 2.
					if (todayWeekAvailable >= usedExcess) {
						myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year, dayOfWeek, usedExcess);
					} else {
						usedExcess = usedExcess - todayWeekAvailable;
						myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year, dayOfWeek, todayWeekAvailable);
						if (weeklyRemaining >= usedExcess) {
							myApp.sessions[POINTSDIARY].dailyDb.setWeeklyUsed(week, year, dayOfWeek, usedExcess);
						} else {
							// When the weekly allowance is short too, the weekly swap is still set
							// to the whole remaining excess, because usedExcess + weeklyRemaining
							// is the value before the subtraction. An excess of 2 against 1 weekly
							// records a weekly swap of 2.
							usedExcess = usedExcess - weeklyRemaining;
							myApp.sessions[POINTSDIARY].dailyDb.setWeeklyUsed(week, year, dayOfWeek, usedExcess + weeklyRemaining);
						}
					}
				} else {
					// Weekly points are spent first; an excess of 4 against 10 weekly remaining
					// records weekly 4 and no activity.
					if (weeklyRemaining >= usedExcess) {
						myApp.sessions[POINTSDIARY].dailyDb.setWeeklyUsed(week, year, dayOfWeek, usedExcess);
					} else {
						// Whatever activity cannot cover is added to the weekly swap on top of
						// weeklyRemaining. Example: excess 6, weekly 2, activity 3 gives weekly 2 +
						// 1 = 3 and activity 3.
						usedExcess = usedExcess - weeklyRemaining;
						if (todayWeekAvailable >= usedExcess) {
							myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year,
									dayOfWeek, usedExcess);
							myApp.sessions[POINTSDIARY].dailyDb.setWeeklyUsed(week, year,
									dayOfWeek, weeklyRemaining);
						} else {
							myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year,
									dayOfWeek, todayWeekAvailable);
							usedExcess = usedExcess - todayWeekAvailable;
							myApp.sessions[POINTSDIARY].dailyDb.setWeeklyUsed(week, year,
									dayOfWeek, usedExcess + weeklyRemaining);
						}
					}
				}
			} else {
				// Only reached within the allowance; 20 used against 25 stores 5 remaining.
				dailyRemaining = dailyAllowance - dailyUsed;
			}
			// Stores the day's used, remaining and activity values.
			myApp.sessions[POINTSDIARY].dailyDb.updateDaily(calendar, dailyUsed,
					dailyRemaining, activityTotal);
		} else {
			// Activity-only branch for systems DAY_OPTION_0 and DAY_OPTION_2, with no weekly pool.
			float dayUsed = myApp.sessions[POINTSDIARY].dailyDb
					.getManagedDailyValue(2);
			float dayRemaining = myApp.sessions[POINTSDIARY].dailyDb
					.getManagedDailyValue(3);
			// The day's earlier activity swap is read before it is reset below, so a repeated
			// load gives back the same allowance.
			float activityCredit = myApp.sessions[POINTSDIARY].dailyDb
					.getActivityUsed(dayOfWeek);
			if (!wkUpdate) {
				dailyAllowance = dayUsed + dayRemaining - activityCredit;
			} else {
				dailyAllowance = dailyPoints;
			}
			// Writes the day's activity, zeroes its old swap and reloads the week before reading
			// what is still available. Here any activityTracking value other than 1 uses the week
			// totals, including 2.
			myApp.sessions[POINTSDIARY].dailyDb.setActivityEarned(week, year, dayOfWeek, activityTotal);
			myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year, dayOfWeek, 0);
			myApp.sessions[POINTSDIARY].dailyDb.loadWeeklyManaged(week, year);
			float activityEarned;
			float activityUsed;
			if (activityTracking == 1) {
				activityEarned = myApp.sessions[POINTSDIARY].dailyDb.getActivityEarned(dayOfWeek);
				activityUsed = myApp.sessions[POINTSDIARY].dailyDb.getActivityUsedBoxed(dayOfWeek);
			} else {
				activityEarned = myApp.sessions[POINTSDIARY].dailyDb.getTotalActivityEarned();
				activityUsed = myApp.sessions[POINTSDIARY].dailyDb.getTotalActivityUsed();
			}
			float activityAvailable = activityEarned - activityUsed;
			// Overspend is covered from activity and whatever remains is stored as negative
			// remaining. Example: allowance 20, used 26, 4 available gives activity 4 and
			// remaining -2.
			if (dailyUsed > dailyAllowance) {
				float usedExcess = dailyUsed - dailyAllowance;
				float overspent;
				if (activityAvailable >= usedExcess) {
					myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year, dayOfWeek, usedExcess);
					overspent = 0;
				} else {
					myApp.sessions[POINTSDIARY].dailyDb.setActivityUsed(week, year, dayOfWeek, activityAvailable);
					overspent = usedExcess - activityAvailable;
				}
				dailyRemaining = 0 - overspent;
			} else {
				// Within the allowance; 20 against 18 used stores 2.
				dailyRemaining = dailyAllowance - dailyUsed;
			}
			myApp.sessions[POINTSDIARY].dailyDb.updateDaily(calendar, dailyUsed,
					dailyRemaining, activityTotal);
		}
	}

	// returns the day of week for the calendar in the correct order
	private static int dayOfWeekIndex(final Calendar calendar) {
		int index = 0;
		String dayString = "";
		// The weekday name from DateFormat follows the device locale, so only English names match
		// here; any other name falls back to Calendar.DAY_OF_WEEK, which uses the same 1 (Sunday)
		// to 7 (Saturday) numbering.
		final String mDate = DateFormat.format("EEEE", calendar).toString();
		dayString = dayString + mDate;
		if (dayString.compareToIgnoreCase("Sunday") == 0)
			index = 1;
		else if (dayString.compareToIgnoreCase("Monday") == 0)
			index = 2;
		else if (dayString.compareToIgnoreCase("Tuesday") == 0)
			index = 3;
		else if (dayString.compareToIgnoreCase("Wednesday") == 0)
			index = 4;
		else if (dayString.compareToIgnoreCase("Thursday") == 0)
			index = 5;
		else if (dayString.compareToIgnoreCase("Friday") == 0)
			index = 6;
		else if (dayString.compareToIgnoreCase("Saturday") == 0)
			index = 7;
		else
			index = calendar.get(Calendar.DAY_OF_WEEK);
		return index;
	}

	// recalculates the week when the selected day lies outside it, then reloads
	// the entries
	static void refreshAfterDateChange(Form_PointsDiary diary) {
		// The week is recalculated only when the selected day's day of year differs from
		// weekCalendar's; loadEntries then resets weekCalendar to now.
		if (weekCalendar.get(Calendar.DAY_OF_YEAR) != selectedDate.get(Calendar.DAY_OF_YEAR)) {
			initMyApp(diary, diary);
			refreshWeekAndWidget();
		}
		diary.loadEntries(true);
	}

	// initializes a session for this class
	static void initMyApp(Activity activity, Context context) {
		// The application is looked up only when none is stored, but the session is started on
		// every call.
		if (myApp == null) {
			myApp = (MyApplication) activity.getApplication();
		}
		myApp.startSession(POINTSDIARY, activity, context);
	}

	static void reloadEntries(Form_PointsDiary diary) {
		diary.loadEntries(true);
	}

	// uses the MyApplication variables to load the meal database items and
	// details for display and shows the day and week totals
	private void loadEntries(boolean refresh) {
		if (activeActivity == null) {
			activeActivity = (Activity) getApplicationContext();
			if (activeActivity == null) {
				Toast errToast = Toast.makeText(getApplicationContext(),
						"Internal Error", Toast.LENGTH_LONG);
				errToast.show();
				return;
			}
		}
		initMyApp(this, this);
		// Reset on every load so later date checks compare against today.
		weekCalendar = Calendar.getInstance();
		weekCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		// With refresh false the lists and stored totals are left unchanged and only the total
		// views below are redrawn from dailyDb.
		if (refresh) {
			Calendar entryDay = selectedDate;
			// Totals are recomputed by addFoodEntries and the activity loop while the lists are
			// rebuilt.
			entryTypes.clear();
			entryIds.clear();
			entryCategories.clear();
			entryTitles.clear();
			entryDetails.clear();
			entryNames.clear();
			entryFlags.clear();
			entryExtras.clear();
			dailyUsed = 0;
			activityTotal = 0;
			// calculate the selected days breakfast total and add it to the
			// diary entry arrays
			int dayCount = myApp.sessions[POINTSDIARY].pointsDiaryDb.countEntriesOnDate(entryDay);
			// Each header is added before its rows so its index is known; addFoodEntries sets its
			// title once the meal total is summed.
			int breakfastTotalIndex = addHeaderRow(PointCalcUtils.UNIT_OPTION_0);
			addFoodEntries(dayCount, PointCalcUtils.UNIT_OPTION_0.intValue(), breakfastTotalIndex, activeContext.getString(R.string.pdiary_breakfast));
			// calculate the selected days lunch total and add it to the diary
			// entry arrays
			int lunchTotalIndex = addHeaderRow(PointCalcUtils.UNIT_OPTION_1);
			addFoodEntries(dayCount, PointCalcUtils.UNIT_OPTION_1.intValue(), lunchTotalIndex, activeContext.getString(R.string.pdiary_lunch));
			// calculate the selected days dinner total and add it to the diary
			// entry arrays
			int dinnerTotalIndex = addHeaderRow(PointCalcUtils.UNIT_OPTION_2);
			addFoodEntries(dayCount, PointCalcUtils.UNIT_OPTION_2.intValue(), dinnerTotalIndex, activeContext.getString(R.string.pdiary_dinner));
			// calculate the selected days other total and add it to the diary
			// entry arrays
			int otherTotalIndex = addHeaderRow(PointCalcUtils.UNIT_OPTION_3);
			addFoodEntries(dayCount, PointCalcUtils.UNIT_OPTION_3.intValue(), otherTotalIndex, activeContext.getString(R.string.pdiary_anytime));
			// calculate the selected days activity total and add it to the
			// diary entry arrays
			int activityTotalIndex = addHeaderRow(PointCalcUtils.UNIT_OPTION_4);
			String pp = "";
			int activityCount = myApp.sessions[POINTSDIARY].activityDb
					.countByDate(entryDay);
			int fourIndex = PointCalcUtils.UNIT_OPTION_4;
			String fourTitle = activeContext.getString(R.string.pdiary_activity);
			float activityTotals = 0;
			if (activityCount > 0) {
				for (int i = 0; i < activityCount; i++) {
					// Activity rows are type 2 with the id from column 0 and the description as
					// both title and name. Category is 99 and both flags are MODE_CALCULATED.
					entryTypes.add(2);
					entryIds.add(myApp.sessions[POINTSDIARY].activityDb
							.getIntColumn(i, 0));
					entryTitles.add(myApp.sessions[POINTSDIARY].activityDb
							.getDescription(i));
					entryNames.add(myApp.sessions[POINTSDIARY].activityDb
							.getDescription(i));
					float activityPoints = myApp.sessions[POINTSDIARY].activityDb
							.getTotalPoints(i);
					int duration = myApp.sessions[POINTSDIARY].activityDb.getIntColumn(i,
							3);
					int intensity = myApp.sessions[POINTSDIARY].activityDb.getIntColumn(i,
							4);
					activityTotal = activityTotal + activityPoints;
					activityTotals = activityTotals + activityPoints;
					// Duration and intensity both 0 mark a manual entry that shows only its
					// points. Otherwise points, duration and intensity are shown, and an intensity
					// outside 0 to 2 leaves nothing after the colon.
					if (duration == 0 && intensity == 0) {
						pp = activeContext
								.getString(R.string.manager_favourites_manual) + Float.toString(activityPoints);
					} else {
						pp = activeContext.getString(R.string.pdiary_points);
						pp = pp + activityPoints
								+ " , "
								+ activeContext
										.getString(R.string.activity_duration)
								+ " " + duration + " , ";
						pp = pp
								+ activeContext
										.getString(R.string.activity_intensity)
								+ " : ";
						switch (intensity) {
						case 0:
							pp = pp
									+ activeContext
											.getString(R.string.activity_low);
							break;
						case 1:
							pp = pp
									+ activeContext
											.getString(R.string.activity_moderate);
							break;
						case 2:
							pp = pp
									+ activeContext
											.getString(R.string.activity_high);
							break;
						default:
							break;
						}
					}
					entryDetails.add(pp);
					entryCategories
							.add(99);
					entryFlags
							.add(PointCalcUtils.MODE_CALCULATED);
					entryExtras
							.add(PointCalcUtils.MODE_CALCULATED);
				}
			} else {
				// With no activities an empty row keeps the activity header from standing alone.
				addEmptyRow(fourIndex);
			}
			// Systems DAY_OPTION_0 and DAY_OPTION_2 show the total as a decimal; others truncate
			// it, so 7.5 shows as 7.
			if (pointsSystem == PointCalcUtils.DAY_OPTION_0 || pointsSystem == PointCalcUtils.DAY_OPTION_2) {
				fourTitle = fourTitle
						+ " - Total Value : "
						+ Float.toString(activityTotals);

			} else {
				fourTitle = fourTitle + " - Total Value : "
						+ Integer.toString((int) activityTotals);
			}
			entryTitles.set(activityTotalIndex, fourTitle);
			// filter the array lists
			filterEntries();
			// notify the adapter that the models data has changed and needs
			// updating
			diaryAdapter.notifyDataSetChanged();
			// store the totals for the selected day
			updateDayTotals(entryDay, false);
			Widget.skipUpdate = false;
			Intent intent = new Intent(activeContext, Widget.UpdateService.class);
			activeContext.startService(intent);
		}
		// The total views are drawn from the stored rows for both refresh values, using the same
		// week fallback as updateDayTotals.
		int week = PointCalcUtils.calcWeekOfYear(selectedDate, weekStartDay);
		int year = selectedDate.get(Calendar.YEAR);
		if (week == PointCalcUtils.INVALID_WEEK) {
			week = 52;
			year--;
		}
		// Both loads must precede the reads below.
		myApp.sessions[POINTSDIARY].dailyDb.loadDailyManaged(selectedDate, dailyPoints);
		myApp.sessions[POINTSDIARY].dailyDb.loadWeeklyManaged(week, year);
		// Managed values 2, 3 and 4 give the stored used, remaining and activity earned of the
		// selected day.
		float dayUsed = myApp.sessions[POINTSDIARY].dailyDb
				.getManagedDailyValue(2);
		float dayRemaining = myApp.sessions[POINTSDIARY].dailyDb
				.getManagedDailyValue(3);
		float dayActivityEarned = myApp.sessions[POINTSDIARY].dailyDb
				.getManagedDailyValue(4);
		float weeklyCredit = myApp.sessions[POINTSDIARY].dailyDb.getWeeklyRemaining();
		float weeklyAvailable = 0;
		// Activity left follows the same tracking rules as the overspend step in updateDayTotals:
		// none for 2, the day's own for 1, the week's otherwise.
		if (activityTracking == 2) {
			weeklyAvailable = 0;
		} else {
			if (activityTracking == 1) {
				int dayOfWeek = dayOfWeekIndex(selectedDate);
				weeklyAvailable = myApp.sessions[POINTSDIARY].dailyDb.getActivityEarned(dayOfWeek)
						- myApp.sessions[POINTSDIARY].dailyDb.getActivityUsedBoxed(dayOfWeek);
			} else {
				weeklyAvailable = myApp.sessions[POINTSDIARY].dailyDb.getTotalActivityEarned()
						- myApp.sessions[POINTSDIARY].dailyDb.getTotalActivityUsed();
			}
		}
		// Systems DAY_OPTION_0 and DAY_OPTION_2 show decimals with no weekly figure. DAY_OPTION_1
		// shows decimals with the weekly figure. Other systems show truncated whole numbers in
		// larger colored text, with "--" for activity left under tracking mode 2.
		if (pointsSystem == PointCalcUtils.DAY_OPTION_0 || pointsSystem == PointCalcUtils.DAY_OPTION_2) {
			weeklyLabelText.setText("");
			weeklyLeftText.setText("");
			dailyUsedText.setText(Float.toString(dayUsed));
			dailyLeftText.setText(Float.toString(dayRemaining));
			activityEarnedText.setText(Float.toString(dayActivityEarned));
			activityLeftText.setText(Float.toString(weeklyAvailable));
		} else {
			weeklyLabelText.setText(activeContext
					.getString(R.string.pdiary_weeklyremaining));
			if (pointsSystem == PointCalcUtils.DAY_OPTION_1) {
				dailyUsedText.setText(Float.toString(dayUsed));
				dailyLeftText.setText(Float.toString(dayRemaining));
				activityEarnedText.setText(Float.toString(dayActivityEarned));
				activityLeftText.setText(Float.toString(weeklyAvailable));
				weeklyLeftText.setText(Float.toString(weeklyCredit));
			} else {
				dailyUsedText.setText(Integer.toString((int) dayUsed));
				dailyUsedText.setTextSize(20);
				dailyUsedText.setTextColor(Color.rgb(255, 153, 51));
				dailyLeftText.setText(Integer.toString((int) dayRemaining));
				dailyLeftText.setTextSize(20);
				dailyLeftText.setTextColor(Color.rgb(255, 153, 51));
				activityEarnedText.setText(Integer.toString((int) dayActivityEarned));
				activityEarnedText.setTextSize(20);
				activityEarnedText.setTextColor(Color.rgb(255, 153, 51));
				if (activityTracking == 2) {
					activityLeftText.setText("--");
				} else {
					activityLeftText.setText(Integer.toString((int) weeklyAvailable));
				}
				activityLeftText.setTextSize(20);
				activityLeftText.setTextColor(Color.rgb(255, 153, 51));
				weeklyLeftText.setText(Integer.toString((int) weeklyCredit));
				weeklyLeftText.setTextSize(20);
				weeklyLeftText.setTextColor(Color.rgb(255, 153, 51));
			}
		}
	}

	// adds a total heading for the designated meal category into the
	// corresponding diary array
	private static int addHeaderRow(int meal) {
		// A header row is type 0 with its meal in the id slot and "null" placeholders for the
		// text. Its index is returned, so the first call on empty lists returns 0.
		entryTypes.add(0);
		entryIds.add(meal);
		entryCategories.add(0);
		entryTitles.add("null");
		entryDetails.add("null");
		entryNames.add("null");
		entryFlags.add(PointCalcUtils.MODE_CALCULATED);
		entryExtras.add(PointCalcUtils.MODE_CALCULATED);
		int loc = entryTypes.size() - 1;
		return loc;
	}

	// calculates the points of a food entry for its points system
	private static float computeEntryPoints(int entry, int pointsUnit, float pointsTotal, int flag) {
		// Reads row entry of the diary rows last counted, scaling the nutrient columns by the
		// multiplier. Unit 0 uses columns 10 and 11, unit 1 columns 10, 12 and 13, and unit 2
		// columns 14 and 12, each with columns 15 and 16 unscaled. Units outside 0 to 3 round
		// column 5 by pointsSystem with the multiplier.
		float calcPoints = 0;
		switch (pointsUnit) {
		case 0:
			calcPoints = PointCalcUtils.calcPointsAlt(
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 10) * pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 11)
							* pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 15),
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 16));
			break;
		case 1:
			calcPoints = PointCalcUtils.calcPointsPerServing(
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 10) * pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 12)
							* pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 13)
							* pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 15),
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 16));
			break;
		case 2:
			calcPoints = PointCalcUtils.calcPointsFromEnergy(
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 14) * pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 12)
							* pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 15),
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 16));
			break;
		case 3:
			// With unit 3 and a flag other than MODE_CALCULATED, the points are column 5 times the
			// multiplier, rounded. Example: 2.4 x 1.5 = 3.6 gives 4.
			calcPoints = flag == PointCalcUtils.MODE_CALCULATED ? PointCalcUtils.calcPointsTotal(
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 6) * pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 7) * pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 8)
							* pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 9)
							* pointsTotal,
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 15),
					myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 16))
					: Math.round(myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 5)
							* pointsTotal);
			break;
		default:
			float capv = 0;
			capv = myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(entry, 5);
			calcPoints = PointCalcUtils.roundPointsMode(pointsSystem, capv, pointsTotal);
		}
		return calcPoints;
	}

	// get correct food entries for a particular meal and add them to the
	// corresponding diary arrays, then set the meal total on its heading
	private static void addFoodEntries(int dayCount, int meal, int headerIndex, String mealTitle) {
		// Every matching row becomes a type 1 row. Its title is the multiplier from column 19,
		// rounded to a tenth, then " x " and the description, so 1.46 gives "1.5 x " plus the
		// description. Flags come from columns 18 and 20 and the category holds the unit from
		// column 3.
		float mealTotalPoints = 0;
		if (dayCount > 0) {
			int mealCount = 0;
			for (int d = 0; d < dayCount; d++) {
				if (myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d, 2) == meal) {
					mealCount++;
					entryTypes.add(1);
					entryIds.add(myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
							0));
					float multiplier = PointCalcUtils
							.roundToNearestTenth(myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(
									d, 19));
					String mp = Float.toString(multiplier) + " x ";
					mp = mp + myApp.sessions[POINTSDIARY].pointsDiaryDb.getDescriptionAt(d);
					entryTitles.add(mp);
					entryNames.add(myApp.sessions[POINTSDIARY].pointsDiaryDb.getDescriptionAt(d));
					int flag = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(
							d, 18);
					entryFlags.add(flag);
					int flag2 = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(
							d, 20);
					entryExtras.add(flag2);
					int pointsUnit = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(
							d, 3);
					entryCategories.add(pointsUnit);
					// Column 14 is read as an int and widened to a float for the comparison below.
					float ppv = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
							14);
					// OVERRIDE_MARKED rows whose column 14 reads 40000 take the branch below. Every
					// other row is priced by computeEntryPoints.
					if (flag == PointCalcUtils.OVERRIDE_MARKED && ppv != 40000 || flag != PointCalcUtils.OVERRIDE_MARKED) {
						float calcPoints = computeEntryPoints(d, pointsUnit,
								myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(d, 19), flag);
						String addText = "";
						// The label names the unit's points system, and units outside DAY_OPTION_0
						// to DAY_OPTION_3 are labelled manual.
						if (pointsUnit == PointCalcUtils.DAY_OPTION_0) {
							addText = activeContext
									.getString(R.string.manager_favourites_ukpoints);
						} else if (pointsUnit == PointCalcUtils.DAY_OPTION_1) {
							addText = activeContext
									.getString(R.string.manager_favourites_usapoints);
						} else if (pointsUnit == PointCalcUtils.DAY_OPTION_2) {
							addText = activeContext
									.getString(R.string.manager_favourites_ozpoints);
						} else if (pointsUnit == PointCalcUtils.DAY_OPTION_3) {
							addText = activeContext
									.getString(R.string.manager_favourites_propoints);
						} else {
							addText = activeContext
									.getString(R.string.manager_favourites_manual);
						}
						dailyUsed = dailyUsed + calcPoints;
						mealTotalPoints = mealTotalPoints + calcPoints;
						addText = addText + calcPoints;
						// Portion text is skipped for unit DAY_OPTION_4. A positive portion from
						// column 16 is scaled by the rounded multiplier to two decimals and
						// followed by the unit name for codes 0 to 7 in column 17. Example:
						// multiplier 1.5, portion 100 and code 0 give 150.0 and the grams string.
						if (pointsUnit != PointCalcUtils.DAY_OPTION_4) {
							float porSize = myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(d,
									16);
							if (porSize > 0) {
								addText = addText
										+ " , "
										+ activeContext
												.getString(R.string.calc_propoints_portionsize)
										+ " ";
								porSize = PointCalcUtils
										.roundTo2dp(multiplier * porSize);
								addText = addText + Float.toString(porSize)
										+ " ";
								switch (myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
										17)) {
								case 0:
									addText = addText
											+ activeContext
													.getString(R.string.general_grams);
									break;
								case 1:
									addText = addText
											+ activeContext
													.getString(R.string.general_ozs);
									break;
								case 2:
									addText = addText
											+ activeContext
													.getString(R.string.general_tbsp);
									break;
								case 3:
									addText = addText
											+ activeContext
													.getString(R.string.general_items);
									break;
								case 4:
									addText = addText
											+ activeContext
													.getString(R.string.general_cups);
									break;
								case 5:
									addText = addText
											+ activeContext
													.getString(R.string.general_tsp);
									break;
								case 6:
									addText = addText
											+ activeContext
													.getString(R.string.general_ml);
									break;
								case 7:
									addText = addText
											+ activeContext
													.getString(R.string.general_floz);
									break;
								default:
									break;
								}
							} else if (myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
									17) != PointCalcUtils.PORTION_TYPE_NONE) {
								addText = addText
										+ " , "
										+ activeContext
												.getString(R.string.calc_propoints_portionsize)
										+ " "
										+ activeContext
												.getString(R.string.pdiary_notgiven);
							}
						}
						entryDetails.add(addText);
					} else {
						float capv = myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(d, 5);
						float sv = myApp.sessions[POINTSDIARY].pointsDiaryDb.getFloatAt(d, 19);
						// Math.round rounds halves up, so column 5 of 3 with a multiplier of 0.5
						// gives 1.5 and then 2.
						float calcPoints = Math.round(capv * sv);
						dailyUsed = dailyUsed + calcPoints;
						mealTotalPoints = mealTotalPoints + calcPoints;
						String addText = activeContext
								.getString(R.string.manager_favourites_propoints);
						addText = addText + Float.toString(calcPoints);
						Resources resources = activeContext.getResources();
						float cpvValue = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
								6);
						int carbValue = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
								7);
						int pcValue = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
								8);
						int cpvUnit = myApp.sessions[POINTSDIARY].pointsDiaryDb.getIntAt(d,
								9);
						// Column 6 is scaled by the multiplier. The detail part is added when
						// either that or column 7 is nonzero, with names looked up from codes in
						// columns 8 and 9.
						cpvValue = sv * cpvValue;
						if (cpvValue != 0 || carbValue != 0) {
							addText = addText + " - "
									+ Float.toString(cpvValue) + " x "
									+ Integer.toString(carbValue);
							String[] weightTypes = resources
									.getStringArray(R.array.fixedFoodWeights);
							// Names are added only for codes within the name arrays. Other codes leave
							// the text without them.
							if (pcValue < weightTypes.length) {
								addText = addText + " " + weightTypes[pcValue];
							}
							String[] cpvUnits = resources
									.getStringArray(R.array.fixedServingTypes);
							if (cpvUnit < cpvUnits.length) {
								addText = addText + " " + cpvUnits[cpvUnit];
							}
						}
						entryDetails.add(addText);
					}
				}
			}
			// A meal with no matching rows still gets an empty row under its header.
			if (mealCount == 0) {
				addEmptyRow(meal);
			}
		} else {
			addEmptyRow(meal);
		}
		// Systems DAY_OPTION_0, DAY_OPTION_2 and DAY_OPTION_1 show the meal total as a decimal and
		// others truncate it; the activity header uses decimals only for the first two.
		if (pointsSystem == PointCalcUtils.DAY_OPTION_0 || pointsSystem == PointCalcUtils.DAY_OPTION_2 || pointsSystem == PointCalcUtils.DAY_OPTION_1) {
			mealTitle = mealTitle
					+ " - Total Value : "
					+ Float.toString(mealTotalPoints);
		} else {
			mealTitle = mealTitle + " - Total Value : "
					+ Integer.toString((int) mealTotalPoints);
		}
		entryTitles.set(headerIndex, mealTitle);
	}

	// adds an empty record for the corresponding meal
	private static void addEmptyRow(int meal) {
		// Empty rows are type 3 with id 0 and the meal in the category slot, so filterEntries
		// hides them with the rest of the meal.
		entryTypes.add(3);
		entryIds.add(0);
		entryCategories.add(meal);
		entryTitles.add("null");
		entryDetails.add("null");
		entryNames.add("null");
		entryFlags.add(PointCalcUtils.MODE_CALCULATED);
		entryExtras.add(PointCalcUtils.MODE_CALCULATED);
	}

	// reloads the diary, checks the licence and shows the rating prompt
	@Override
	protected void onResume() {
		super.onResume();
		// Views and the adapter are rebuilt on every resume, before the entries or the refresh
		// task fill them.
		activeActivity = this;
		activeContext = this;
		myApp = ((MyApplication) getApplication());
		initMyApp(this, this);
		initViews();
		loadPreferences();
		// While dirty is set, RefreshDatabaseTask runs instead of a direct load.
		if (!dirty) {
			// load the meal database items into lists depending on the
			// selected shown meals and set them into the array adapter
			loadEntries(true);
		} else {
			new RefreshDatabaseTask(this).execute(new String[0]);
		}
		// With no valid licence, any active network that is available and connected sets
		// haveConnectedWifi and picks the message. The dialog offers BuyLicenceClickListener and
		// ExitClickListener.
		if (!Entry_MainTabView.licenceValid) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean haveConnectedWifi = false;
			if (connectivityManager.getActiveNetworkInfo() != null
					&& connectivityManager.getActiveNetworkInfo().isAvailable()
					&& connectivityManager.getActiveNetworkInfo().isConnected()) {
				haveConnectedWifi = true;
			}
			String message;
			if (!haveConnectedWifi) {
				Toast temp = Toast.makeText(activeContext,
						R.string.licence_check_lackofdataconnection, Toast.LENGTH_LONG);
				temp.show();
				message = activeContext
						.getString(R.string.licence_check_licencemsg_nointernet);
			} else {
				message = activeContext.getString(R.string.licence_check_licencemsg);
			}
			AlertDialog.Builder adb = new AlertDialog.Builder(activeActivity);
			adb.setTitle(R.string.licence_check_licencetitle);
			adb.setMessage(message);
			adb.setPositiveButton(R.string.licence_check_clickbuy, new BuyLicenceClickListener(this));
			adb.setNegativeButton(R.string.licence_check_exit, new ExitClickListener(this));
			AlertDialog ad = adb.create();
			ad.show();
		}
		final Context ctx = activeContext;
		final SharedPreferences prefs = ctx.getSharedPreferences("apprater", 0);
		// Once "dontshowagain" is set, the method returns before counting launches.
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		final SharedPreferences.Editor editor = prefs.edit();
		// Each resume adds one to the launch count, and the first launch time is stored the first
		// time it is missing.
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}
		// The rating prompt shows from the 25th resume on, once at least five days have passed
		// since the first launch. Example: the 25th resume six days after the first shows it, on
		// the third day it does not.
		if (launch_count >= 25) {
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (5 * DateUtils.DAY_IN_MILLIS)) {
				final Dialog dialog = new Dialog(ctx);
				dialog.setTitle("Liking The App?");
				LinearLayout ll = new LinearLayout(ctx);
				ll.setOrientation(LinearLayout.VERTICAL);
				TextView tv = new TextView(ctx);
				tv.setText("If you enjoy using Ultimate Weight Watcher Diary, please take a moment to rate it. Thanks for your support!");
				tv.setWidth(240);
				tv.setPadding(4, 0, 4, 10);
				ll.addView(tv);
				Button b1 = new Button(ctx);
				b1.setText("Rate Ultimate Weight Watcher Diary");
				b1.setOnClickListener(new RateAppClickListener(ctx, editor, dialog));
				ll.addView(b1);
				Button b2 = new Button(ctx);
				b2.setText("Remind me later");
				b2.setOnClickListener(new ResetLaunchCountClickListener(editor, dialog));
				ll.addView(b2);
				Button b3 = new Button(ctx);
				b3.setText("No, thanks");
				b3.setOnClickListener(new DontShowAgainClickListener(editor, dialog));
				ll.addView(b3);
				Button b4 = new Button(ctx);
				b4.setText("I need help");
				b4.setOnClickListener(new SupportEmailClickListener(editor, ctx, dialog));
				ll.addView(b4);
				dialog.setContentView(ll);
				dialog.show();
			}
		}
		// Saves the count and the first launch time; the button listeners are given the same
		// editor.
		editor.commit();
	}

	// recalculates the stored days, either all of them or those from the
	// start of the current week
	static void recalculateDays(boolean allDays, Activity activity, Context context) {
		// The stored activity and context are preferred, as in refreshDiary.
		if (activeActivity != null && activeContext != null) {
			initMyApp(activeActivity, activeContext);
		} else {
			initMyApp(activity, context);
		}
		pointsSystem = myApp.sessions[POINTSDIARY].generalDb.getCountry();
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
		ArrayList dates = new ArrayList<String>();
		int dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
		int dayCount;
		// For the current week the calendar steps back DAY_OF_WEEK days to the previous Saturday,
		// and stored days from that ISO date on are counted. Otherwise every stored day is
		// counted.
		if (!allDays) {
			currentCalendar.add(Calendar.DAY_OF_MONTH, -dayOfWeek);
			String startDate = PointCalcUtils.formatDateIso(currentCalendar);
			dayCount = myApp.sessions[POINTSDIARY].dailyDb.countDailyFrom(startDate);
		} else {
			dayCount = myApp.sessions[POINTSDIARY].dailyDb.countDaily();
		}
		// The dates are copied out before the tables are recreated, and the loop below uses only
		// this copy.
		for (int i = 0; i < dayCount; i++) {
			dates.add(myApp.sessions[POINTSDIARY].dailyDb.getDailyEntryDate(i));
		}
		if (allDays) {
			myApp.sessions[POINTSDIARY].dailyDb.recreateWeeklyTable();
			myApp.sessions[POINTSDIARY].dailyDb.recreateDailyTable();
		}
		for (int i = 0; i < dayCount; i++) {
			// Date.valueOf needs the yyyy-mm-dd form and throws IllegalArgumentException
			// otherwise. Each day is loaded and stored with wkUpdate true, so its allowance
			// restarts from dailyPoints.
			currentCalendar.setTime(Date.valueOf((String) dates.get(i)));
			loadDay(currentCalendar);
			updateDayTotals(currentCalendar, true);
		}
		dirty = false;
		forceRefresh = false;
	}

	/**
	 * Ends the session and makes the next initStatics rebuild the lists and reset the date to
	 * today.
	 */
	public static void resetApp() {
		myApp = ((MyApplication) activeActivity.getApplication());
		myApp.endSession(POINTSDIARY);
		needsReload = true;
	}

	/**
	 * Forces an immediate rebuild of the static state, preferring the stored activity and context
	 * over the arguments.
	 */
	public static void setContext(Activity activity, Context context) {
		needsReload = true;
		if (activeActivity != null && activeContext != null) {
			initStatics(activeActivity, activeContext);
		} else {
			initStatics(activity, context);
		}
	}

	@Override
	public void startManagingCursor(Cursor db) {
		// On API level 10 and below the call is passed on; on later levels the cursor is not
		// handed to the activity.
		int version = Build.VERSION.SDK_INT;
		if (version <= 10) {
			super.startManagingCursor(db);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Relies on activeActivity, which onCreate and onResume set.
		myApp = ((MyApplication) activeActivity.getApplication());
	}

	// called when the activity is destroyed, ends the points session
	@Override
	public void onDestroy() {
		// Ending the session and setting needsReload means a later instance starts with fresh
		// lists and today's date.
		super.onDestroy();
		myApp = ((MyApplication) activeActivity.getApplication());
		myApp.endSession(POINTSDIARY);
		needsReload = true;
	}

	// rebuilds the views after a configuration change
	@Override
	public void onConfigurationChanged(Configuration config) {
		// New views and a new adapter are created over the static lists, and loadEntries(false)
		// only redraws the totals, so the rows are kept. An open PointsEntryDialog refreshes its
		// own views.
		initMyApp(this, this);
		initViews();
		loadEntries(false);
		if (activeDialog != null) {
			activeDialog.refreshViews();
		}
		super.onConfigurationChanged(config);
	}

	// standard Android method for displaying search dialog - overridden here
	// because this class belongs to a tab activity group
	@Override
	public boolean onSearchRequested() {
		return this.getParent() instanceof TabActivity ? this.getParent()
				.onSearchRequested() : super.onSearchRequested();
	}

	// builds the options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu building and item handling are delegated to MenuHelper.
		MenuHelper.createMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	// called when a menu item is selected - used to handle individual menu
	// items
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items MenuHelper does not handle fall through to the default handling.
		return MenuHelper.handleItem(item, activeActivity) || super.onOptionsItemSelected(item);
	}
}
