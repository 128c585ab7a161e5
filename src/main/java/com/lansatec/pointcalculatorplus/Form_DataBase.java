/*
 * Lets the user browse a food database by category or search it by name, either in the locally
 * installed database reached through session 10's foodDataDb or in an online service that answers
 * with CSV. Results from either source are kept in parallel static lists, with a page range shown
 * as "displaying x to y of n". Searches are posted on Handlers with a 700 ms delay while a
 * ProgressDialog spins. The static retrieveItems, loadCategory and
 * searchOnlineDatabase/showOnlineResults entry points take the activity as an argument and dismiss
 * that dialog when they finish. The showingCategories flag switches the screen between the grid of
 * category buttons and the results list, and the lifecycle methods start session 10 before any
 * database access and end it in onPause and onDestroy.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Form_DataBase extends Activity {
	/**
	 * Filled in step by initViews, so the button at index i opens category id i + 1 (23 entries
	 * after each call).
	 */
	public static ArrayList<Button> categoryButtons;
	public static ArrayList<Integer> categoryIds;
	/**
	 * Parallel lists: index i of each list describes the same result row. loadResults clears and
	 * refills them, appendResults and showOnlineResults add to the end, and removeDuplicates drops
	 * an index from all five together, so their lengths stay equal.
	 */
	public static ArrayList<Integer> resultIds;
	public static ArrayList<String> resultNames;
	public static ArrayList<Integer> resultCategories;
	public static ArrayList<String> resultDescriptions;
	/**
	 * Lower is closer. This holds the fuzzy similarity distance, 0 for exact searches, and a fixed
	 * marker value for rows that came from the online service.
	 */
	public static ArrayList<Float> resultScores;
	/**
	 * Per-record columns of the last online CSV reply, index-aligned with each other. They are
	 * null after onCreate until searchOnlineDatabase first creates them.
	 */
	static ArrayList<String> onlineNames;
	static ArrayList<String> onlineServingSizes;
	static ArrayList<Float> onlineProteins;
	static ArrayList<Float> onlineCarbs;
	static ArrayList<Float> onlineFats;
	static ArrayList<Float> onlineFibers;
	static ArrayList<Integer> onlineUserCreated;
	static ArrayList<Integer> onlineOverrides;
	static ArrayList<Integer> onlineSources;
	static ArrayList<String> onlineDescriptions;
	static ArrayList<Float> onlinePoints;
	static ArrayList<Integer> onlineFlags;
	/**
	 * One-based first and last row of the current page, written by updatePageRange and shown by
	 * updateResultText.
	 */
	static int displayStart;
	static int displayEnd;
	static DatabaseListAdapter adapter;
	TextView truncatedText;
	private TextView resultsAmountText;
	EditText searchField;
	CheckBox searchCheckBox;
	ListView resultsListView;
	private Button barcodeButton;
	private Button searchGoButton;
	private ImageButton backButton;
	private ImageButton minusPageButton;
	private ImageButton plusPageButton;
	private TextView categoryPromptText;
	private TextView browsePromptText;
	TextView typeSearchPrompt;
	private TextView clickEntryText;
	private ScrollView scrollView;
	/**
	 * Kept by saveState so the truncation note survives initViews replacing every view.
	 */
	private int truncatedVisibility;
	/**
	 * Without extras the activity is treated as hosted in a parent: views are inflated from the
	 * parent and the EULA is shown on the parent. With extras it runs on its own.
	 */
	private boolean hasIntentExtras;
	Activity activity;
	Context context;
	MyApplication app;
	/**
	 * Number of CSV records read by the last online search. showOnlineResults copies this many
	 * rows.
	 */
	int onlineCount;
	/**
	 * Row count behind the result lists. It is summed from the queries of a search and lowered by
	 * removeDuplicates as it drops repeated ids.
	 */
	int resultCount;
	String searchText;
	boolean fuzzyMatch;
	boolean builtInSearch;

	int measurementUnit;
	int settingsValue;
	/**
	 * Set true only after a 200 reply whose CSV headers were read. It drops back to false if
	 * reading a record throws, and showOnlineResults uses it to choose between showing the rows
	 * and falling back to the local search.
	 */
	boolean onlineAvailable;
	/**
	 * Makes the next startSearch go to the local database and narrows the exact-match queries in
	 * retrieveItems, which clears it again.
	 */
	boolean forceBuiltIn;
	AlertDialog scanDialog;
	ProgressDialog progressDialog;
	private final int searchLimit = PointCalcUtils.SEX_OPTION_5;
	/**
	 * True while the category grid is shown, false while the results list is shown.
	 * updateVisibility and restoreState read it.
	 */
	boolean showingCategories = true;
	int selectedCategory = 0;
	int installedRowCount = 0;
	private final int pageSize = 15;
	Handler itemsHandler = null;
	Handler delayedHandler = null;
	private Handler onlineHandler = null;
	private boolean needsReinstall = false;
	private final CompoundButton.OnCheckedChangeListener checkChangeListener = new SearchCheckChangeListener(this);
	Runnable delayedSearchRunnable = new DatabaseRunnable(this);
	Runnable retrieveItemsRunnable = new RetrieveItemsRunnable(this);
	private AdapterView.OnItemClickListener resultClickListener = new ResultItemClickListener(this);
	private Runnable onlineSearchRunnable = new OnlineSearchRunnable(this);

	/**
	 * Only flips the flag. The caller must still call updateVisibility or refreshLayout for the
	 * grid to reappear.
	 */
	static void resetToCategories(Form_DataBase base) {
		base.showingCategories = true;
	}

	static void setForceBuiltIn(Form_DataBase base) {
		base.forceBuiltIn = true;
	}

	/**
	 * Creates fresh result lists, opens the food database and counts its rows. Any exception
	 * counts as zero rows, which deletes the database files and blocks the screen with an error
	 * dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		activity = this;

		app = ((MyApplication) getApplication());
		if (getIntent().getExtras() != null) {
			hasIntentExtras = true;
		} else {
			hasIntentExtras = false;
		}

		// New list instances replace whatever an earlier instance of this activity left in the
		// static fields.
		categoryButtons = new ArrayList<Button>();
		categoryIds = new ArrayList<Integer>();
		resultIds = new ArrayList<Integer>();
		resultNames = new ArrayList<String>();
		resultCategories = new ArrayList<Integer>();
		resultDescriptions = new ArrayList<String>();
		resultScores = new ArrayList<Float>();

		// Online lists start out null and are only created by searchOnlineDatabase, so
		// showOnlineResults must not run before it.
		onlineNames = null;
		onlineServingSizes = null;
		onlineProteins = null;
		onlineCarbs = null;
		onlineFats = null;
		onlineFibers = null;
		onlineUserCreated = null;
		onlineOverrides = null;
		onlineSources = null;
		onlineDescriptions = null;
		onlinePoints = null;
		onlineFlags = null;

		adapter = new DatabaseListAdapter(this);
		itemsHandler = new Handler();
		delayedHandler = new Handler();
		onlineHandler = new Handler();

		// The session must be started before sessions[10] is touched just below.
		app.startSession(10, activity, context);

		try {
			app.sessions[10].foodDataDb.openFoodDatabase(context);
			installedRowCount = app.sessions[10].foodDataDb.getFoodCount();
		} catch (Exception e) {
			e.printStackTrace();
			installedRowCount = 0;
		}

		builtInSearch = false;

		initViews();

		// Removes the main database file and the -shm and -wal companion files that SQLite
		// write-ahead logging creates, so a later open starts from nothing.
		if (installedRowCount == 0 || needsReinstall) {
			File databaseFile = new File(FoodDatabase.databaseDirectory + "fooddata");
			databaseFile.delete();

			context.getFileStreamPath("fooddata").delete();
			context.getFileStreamPath("fooddata-shm").delete();
			context.getFileStreamPath("fooddata-wal").delete();

			// With needsReinstall the database is reopened and reloaded by DatabaseLoadTask.
			// Otherwise a non-cancellable dialog asks the user to restart.
			if (needsReinstall) {
				app.sessions[10].foodDataDb.reopenDatabase();
				new DatabaseLoadTask(this).execute(new String[0]);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Database error");
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.eula_accept,
						new DialogOkListener(this));
				builder.setMessage(FoodDatabase.currentDatabaseName);
				builder.setMessage("The food database did not install correctly, please restart the program to correct this, if error persists please reinstall the application and contact support at :\n\n support@mail.example");
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	/**
	 * onPause ended session 10, so it is started again and the database reopened before any query.
	 * The row count is refreshed the same way as in onCreate, but only IO and SQLite exceptions
	 * are caught here.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		activity = this;
		context = this;

		app = ((MyApplication) getApplication());

		app.startSession(10, activity, context);

		try {
			app.sessions[10].foodDataDb.openFoodDatabase(context);
			installedRowCount = app.sessions[10].foodDataDb.getFoodCount();
		} catch (IOException e) {
			e.printStackTrace();
			installedRowCount = 0;
		} catch (SQLiteException e) {
			e.printStackTrace();
			installedRowCount = 0;
		}

		// Read in user preference for units
		measurementUnit = PointCalcUtils.parseIntOrZero(PreferenceManager
				.getDefaultSharedPreferences(context).getString("measurementSelected", "0"));

		settingsValue = app.sessions[10].generalDb.getCountry();
		// Normalises the preference to two cases: ZERO_OPTION or SIX_OPTION become ZERO_OPTION,
		// and any other value becomes ONE_OPTION. buildDescription and the online URL choice test
		// only for ZERO_OPTION.
		if (measurementUnit != PointCalcUtils.ZERO_OPTION
				&& measurementUnit != PointCalcUtils.SIX_OPTION)
			measurementUnit = PointCalcUtils.ONE_OPTION;
		else
			measurementUnit = PointCalcUtils.ZERO_OPTION;

		// initViews replaces every view, and in category mode updateVisibility clears the search
		// field. The field, checkbox and truncation state are therefore saved first and written
		// back afterwards.
		saveState();
		initViews();
		restoreState();

		// When hosted, the EULA dialog is attached to the parent activity rather than this one.
		if (!hasIntentExtras) {
			DatabaseEulaDialog.showEulaIfNeeded(activity.getParent());
		} else {
			DatabaseEulaDialog.showEulaIfNeeded(activity);
		}
	}

	/**
	 * Removes queued searches so none runs after the session is ended below, and dismisses the
	 * spinner so its window does not outlive the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		app = ((MyApplication) activity.getApplication());
		if (itemsHandler != null)
			itemsHandler.removeCallbacks(retrieveItemsRunnable);
		if (delayedHandler != null)
			delayedHandler.removeCallbacks(delayedSearchRunnable);
		if (onlineHandler != null)
			onlineHandler.removeCallbacks(onlineSearchRunnable);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		app.endSession(10);
	}

	@Override
	public void startManagingCursor(Cursor c) {
		if (Build.VERSION.SDK_INT <= 10) {
			super.startManagingCursor(c);
		}
	}

	/**
	 * Same teardown as onDestroy. onResume starts the session again and reopens the database.
	 */
	@Override
	public void onPause() {
		super.onPause();
		app = ((MyApplication) activity.getApplication());
		if (itemsHandler != null)
			itemsHandler.removeCallbacks(retrieveItemsRunnable);
		if (delayedHandler != null)
			delayedHandler.removeCallbacks(delayedSearchRunnable);
		if (onlineHandler != null)
			onlineHandler.removeCallbacks(onlineSearchRunnable);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		app.endSession(10);
	}

	final void refreshLayout() {
		updateVisibility();
	}

	/**
	 * Builds the merged layout, through the parent's inflater when hosted, looks up every view and
	 * wires its listener, then applies the current mode through updateVisibility.
	 */
	private void initViews() {
		if (!hasIntentExtras) {
			Activity parent = getParent();
			LayoutInflater inflater = LayoutInflater.from(parent);
			View view = inflater.inflate(
					R.layout.activity_database_mergedview, null);
			setContentView(view);
		} else {
			setContentView(R.layout.activity_database_mergedview);
		}

		searchField = (EditText) findViewById(R.id.activity_database_search);
		searchField.setOnEditorActionListener(new DataBaseEditorActionListener(
				this));

		searchGoButton = (Button) findViewById(R.id.activity_database_search_go_btn);
		searchGoButton.setOnClickListener(new DatabaseInputDoneListener(this));

		barcodeButton = (Button) findViewById(R.id.activity_database_barcode_btn);
		barcodeButton.setOnClickListener(new DataBaseSyncClickListener(this));

		searchCheckBox = (CheckBox) findViewById(R.id.activity_database_search_checkbox);
		searchCheckBox.setOnCheckedChangeListener(checkChangeListener);

		typeSearchPrompt = (TextView) findViewById(R.id.activity_database_typesearch_prompt);

		categoryPromptText = (TextView) findViewById(R.id.activity_database_choosecategorytext);
		browsePromptText = (TextView) findViewById(R.id.activity_database_tobrowsetext);

		// Cleared because initViews runs again on every resume and configuration change. Without
		// this the 23 entries would pile up and point at views that are no longer shown.
		categoryButtons.clear();
		categoryIds.clear();

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat1));
		categoryIds.add(1);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat2));
		categoryIds.add(2);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat3));
		categoryIds.add(3);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat4));
		categoryIds.add(4);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat5));
		categoryIds.add(5);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat6));
		categoryIds.add(6);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat7));
		categoryIds.add(7);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat8));
		categoryIds.add(8);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat9));
		categoryIds.add(9);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat10));
		categoryIds.add(10);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat11));
		categoryIds.add(11);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat12));
		categoryIds.add(12);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat13));
		categoryIds.add(13);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat14));
		categoryIds.add(14);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat15));
		categoryIds.add(15);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat16));
		categoryIds.add(16);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat17));
		categoryIds.add(17);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat18));
		categoryIds.add(18);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat19));
		categoryIds.add(19);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat20));
		categoryIds.add(20);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat21));
		categoryIds.add(21);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat22));
		categoryIds.add(22);

		categoryButtons
				.add((Button) findViewById(R.id.btn_database_cat23));
		categoryIds.add(23);

		// Every category button gets its own DataBaseItemClickListener bound to this activity.
		for (int i = 0; i < categoryButtons.size(); i++) {
			categoryButtons.get(i).setOnClickListener(
					new DataBaseItemClickListener(this));
		}

		scrollView = (ScrollView) findViewById(R.id.scrollview);
		backButton = (ImageButton) findViewById(R.id.database_back_button);
		backButton.setOnClickListener(new DatabaseClickListener(this));

		minusPageButton = (ImageButton) findViewById(R.id.database_btn_minuspage);
		plusPageButton = (ImageButton) findViewById(R.id.database_btn_pluspage);
		minusPageButton.setOnClickListener(new DatabasePrevPageListener(this));
		plusPageButton.setOnClickListener(new DatabaseNextPageListener(this));
		resultsAmountText = (TextView) findViewById(R.id.diary_results_amount);
		truncatedText = (TextView) findViewById(R.id.activity_database_truncated_txt);
		clickEntryText = (TextView) findViewById(R.id.activity_database_clickonentry_txt);
		resultsListView = (ListView) findViewById(R.id.database_mainListView);

		updateVisibility();
	}

	/**
	 * Rebuilds the layout for the new configuration while keeping the search text, checkbox state
	 * and truncation note.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);

		saveState();
		initViews();
		restoreState();
	}

	/**
	 * When hosted in a TabActivity, the search request goes to the tab host.
	 */
	@Override
	public boolean onSearchRequested() {
		if (getParent() instanceof TabActivity) {
			return getParent().onSearchRequested();
		} else {
			return super.onSearchRequested();
		}
	}

	/**
	 * Copies the checkbox, search text and truncation visibility into fields, skipping any view
	 * that is not yet created.
	 */
	private void saveState() {
		if (searchCheckBox != null)
			builtInSearch = searchCheckBox.isChecked();
		if (searchField != null)
			searchText = PointCalcUtils.getTextOrEmpty(searchField);
		if (truncatedText != null)
			truncatedVisibility = truncatedText.getVisibility();
	}

	/**
	 * The result text and truncation note are restored only in results mode. Category mode keeps
	 * them hidden.
	 */
	private void restoreState() {
		if (searchField != null)
			searchField.setText(searchText);
		if (!showingCategories) {
			updateResultText();
			if (truncatedText != null)
				truncatedText.setVisibility(truncatedVisibility);
		}
		if (searchCheckBox != null)
			searchCheckBox.setChecked(builtInSearch);
	}

	/**
	 * Returns early until the views exist. Category mode shows and enables the grid, hides the
	 * list controls and the truncation note and empties the search field. Results mode reattaches
	 * the adapter and click listener, because initViews may have created a new ListView.
	 */
	final void updateVisibility() {
		if (searchField == null || resultsListView == null
				|| categoryPromptText == null || browsePromptText == null) {
			return;
		}

		int buttonVis, textVis;
		boolean buttonclick;
		if (showingCategories) {
			textVis = View.INVISIBLE;
			buttonVis = View.VISIBLE;
			buttonclick = true;
			truncatedText.setVisibility(View.INVISIBLE);
			searchField.setText("");
		} else {
			resultsListView.setAdapter(adapter);
			resultsListView.setOnItemClickListener(resultClickListener);

			textVis = View.VISIBLE;
			buttonVis = View.INVISIBLE;
			buttonclick = false;
		}
		categoryPromptText.setVisibility(buttonVis);
		browsePromptText.setVisibility(buttonVis);

		for (int i = 0; i < categoryButtons.size(); i++) {
			categoryButtons.get(i).setVisibility(buttonVis);
			categoryButtons.get(i).setClickable(buttonclick);
		}
		scrollView.setVisibility(buttonVis);

		backButton.setVisibility(textVis);
		minusPageButton.setVisibility(textVis);
		plusPageButton.setVisibility(textVis);
		resultsAmountText.setVisibility(textVis);
		clickEntryText.setVisibility(textVis);
		resultsListView.setVisibility(textVis);
	}

	/**
	 * Keeps the scanner's dialog in scanDialog. The result comes back through onActivityResult.
	 */
	static void startBarcodeScan(Form_DataBase base) {
		base.scanDialog = null;
		Log.e("BARCODE", "initiateScan");
		base.scanDialog = BarcodeReader.initiateScan(base);
	}

	/**
	 * Acts only on results BarcodeReader recognises. A successful scan opens Form_Scanbarcode with
	 * the scanned code, and a cancelled in-app scan opens it with upc "0" after a toast. A
	 * cancelled external scan does nothing. timeofday -1 is passed in both cases.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.e("BARCODE", "onActivityResult");
		if (BarcodeReader.parseActivityResult(requestCode, resultCode, intent) != null) {
			Log.e("BARCODE", "requestCode==0");
			if (resultCode == Activity.RESULT_OK) {
				String contents = intent.getStringExtra("SCAN_RESULT");
				intent.getStringExtra("SCAN_RESULT_FORMAT");
				Log.e("BARCODE", "resultCode==RESULT_OK");
				Intent barcodeIntent = new Intent();
				barcodeIntent.setClass(activity.getBaseContext(),
						Form_Scanbarcode.class);
				Bundle extras = new Bundle();
				extras.putString("upc", contents);
				extras.putInt("timeofday", -1);
				barcodeIntent.putExtras(extras);
				activity.startActivity(barcodeIntent);
			} else if (resultCode == Activity.RESULT_CANCELED
					&& !BarcodeReader.isExternalScan()) {
				Toast.makeText(context, R.string.scan_cancelled,
						Toast.LENGTH_LONG).show();
				Log.e("BARCODE", "resultCode==RESULT_CANCELED");
				Intent barcodeIntent = new Intent();
				barcodeIntent.setClass(activity.getBaseContext(),
						Form_Scanbarcode.class);
				Bundle extras = new Bundle();
				extras.putString("upc", "0");
				extras.putInt("timeofday", -1);
				barcodeIntent.putExtras(extras);
				activity.startActivity(barcodeIntent);
			}
		}
	}

	/**
	 * Needs at least two characters. The runnable is removed before it is posted again, so
	 * repeated presses within 700 ms start only one search. Any open spinner is replaced by a new
	 * one, which the search code dismisses when it finishes.
	 */
	final void startSearch() {
		if (searchField != null && searchField.length() >= 2) {

			// An unticked box means an online search, unless a picked name has set forceBuiltIn
			// for this search. A ticked box searches only the local database.
			if (!searchCheckBox.isChecked() && !forceBuiltIn) {
				if (onlineHandler == null)
					onlineHandler = new Handler();
				if (onlineHandler != null) {
					onlineHandler.removeCallbacks(onlineSearchRunnable);
					onlineHandler.postDelayed(onlineSearchRunnable, 700L);
					if (progressDialog != null)
						progressDialog.dismiss();
					progressDialog = new ProgressDialog(this);
					progressDialog
							.setMessage("Searching Online Database ...");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();
				}
			} else {
				if (itemsHandler == null)
					itemsHandler = new Handler();
				if (itemsHandler != null) {
					itemsHandler.removeCallbacks(retrieveItemsRunnable);
					itemsHandler.postDelayed(retrieveItemsRunnable, 700L);
					if (progressDialog != null)
						progressDialog.dismiss();
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("Retrieving Items ...");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();
				}
			}
		} else {
			Toast.makeText(
					context,
					"Search strings must be at least two characters in length",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs the local search: it cleans the search text, loads and merges the query results, drops
	 * repeated ids, shows the truncation note when needed, switches to results mode and resets the
	 * page to its first rows. It expects progressDialog to be set, as startSearch and
	 * showOnlineResults do.
	 */
	static void retrieveItems(Form_DataBase base) {
		if (base.truncatedText != null) {
			base.truncatedText.setVisibility(View.INVISIBLE);
		}
		if (base.searchField != null && base.app.sessions[10] != null && adapter != null
				&& base.resultsListView != null && base.truncatedText != null) {
			base.searchText = PointCalcUtils.getTextOrEmpty(base.searchField);
			String text = base.searchText;
			// Strip quotes, wildcards and brackets out of the search text
			StringBuffer buffer = new StringBuffer(text.length());
			// setCharAt needs an index below the length, so the buffer starts at full length and
			// loses one slot per dropped character. The final length therefore equals kept.
			// Example: a"b gives "ab", with length 3 shrinking to 2.
			buffer.setLength(text.length());
			int kept = 0;
			for (int pos = 0; pos < text.length(); pos++) {
				char ch = text.charAt(pos);
				if (ch != '"' && ch != '%' && ch != '\'' && ch != '*' && ch != '(' && ch != ')') {
					buffer.setCharAt(kept, ch);
					kept++;
				} else {
					buffer.setLength(buffer.length() - 1);
				}
			}
			base.searchText = buffer.toString();

			// A query returning 75 rows has been cut off by the database
			boolean truncated;
			// Fuzzy search loads all three queries and flags truncation when either of the first
			// two hits the 75-row cap. Exact search skips the wider queries once
			// forceBuiltIn is set and never shows the truncation note.
			if (base.fuzzyMatch) {
				// Each query replaces the database's current result set, so each one is read into
				// the lists, through loadResults or appendResults, before the next query runs.
				int count = base.app.sessions[10].foodDataDb.searchFoodsByName(base.searchText, base.fuzzyMatch, false);
				base.resultCount = base.loadResults(count);
				truncated = count == 75;
				int wordCount = base.app.sessions[10].foodDataDb.searchFoodsByWords(base.searchText, false,
						base.fuzzyMatch);
				if (wordCount == 75) {
					truncated = true;
				}
				// Counts are summed before duplicates are removed, so resultCount can briefly
				// exceed the number of distinct foods.
				base.resultCount = base.appendResults(wordCount) + base.resultCount;
				int exactWordCount = base.app.sessions[10].foodDataDb.searchFoodsByWords(base.searchText, true,
						base.fuzzyMatch);
				base.resultCount = base.appendResults(exactWordCount) + base.resultCount;
			} else {
				base.resultCount = base.loadResults(
						base.app.sessions[10].foodDataDb.searchFoodsByName(base.searchText, base.fuzzyMatch, true));
				if (!base.forceBuiltIn) {
					base.resultCount = base.appendResults(
							base.app.sessions[10].foodDataDb.searchFoodsByName(base.searchText, base.fuzzyMatch, false))
							+ base.resultCount;
					int wordCount = base.app.sessions[10].foodDataDb.searchFoodsByWords(base.searchText, false,
							base.fuzzyMatch);
					base.resultCount = base.appendResults(wordCount) + base.resultCount;
				}
				truncated = false;
			}
			// Keeps the first occurrence of each id, so rows from earlier queries keep their place
			// ahead of later ones.
			base.removeDuplicates();
			// forceBuiltIn applies to one search only, so the next search tries online again.
			base.forceBuiltIn = false;
			if (truncated) {
				base.truncatedText.setVisibility(View.VISIBLE);
			}
			base.progressDialog.dismiss();
			base.progressDialog = null;
			// The layout is switched only when coming from the grid. Otherwise the visible list is
			// just refreshed.
			if (base.showingCategories) {
				base.showingCategories = false;
				base.refreshLayout();
			}
			base.updatePageRange();
			adapter.notifyDataSetChanged();
			base.resultsListView.setSelection(0);
		}
	}

	/**
	 * Starts session 10 again before querying, then loads the selected category into the result
	 * lists and shows them. It expects progressDialog to be set by the caller, since it dismisses
	 * it without a null check.
	 */
	static void loadCategory(Form_DataBase base) {
		base.activity = base;
		base.context = base;
		base.app = (MyApplication) base.getApplication();
		base.app.startSession(10, base.activity, base.context);
		// The row count of the category query drives loadResults.
		int count = base.app.sessions[10].foodDataDb.loadFoodsByCategory(base.selectedCategory);
		// Clears the search text so the results header and the next restoreState do not carry an
		// old query into the category view.
		base.searchText = "";
		base.resultCount = base.loadResults(count);
		base.showingCategories = false;
		base.updateVisibility();
		base.updatePageRange();
		adapter.notifyDataSetChanged();
		base.progressDialog.dismiss();
		base.progressDialog = null;
	}

	/**
	 * Clears the result lists and reloads them from the first totalRows rows of the query run just
	 * before. appendResults appends instead, so this must be called first in a search.
	 */
	final int loadResults(int totalRows) {
		resultIds.clear();
		resultNames.clear();
		resultCategories.clear();
		resultDescriptions.clear();
		resultScores.clear();
		ArrayList<Integer> tempIds = new ArrayList<Integer>();
		ArrayList<String> tempNames = new ArrayList<String>();
		ArrayList<Integer> tempCategories = new ArrayList<Integer>();
		ArrayList<String> tempDescriptions = new ArrayList<String>();
		ArrayList<Float> tempScores = new ArrayList<Float>();

		// Row i is read from the current foodDataDb result set: column 0 is the id and column 13
		// the category.
		for (int i = 0; i < totalRows; i++) {
			tempIds.add(app.sessions[10].foodDataDb.getIntValue(i, 0));
			String name = app.sessions[10].foodDataDb.getFoodName(i);
			float score;
			if (fuzzyMatch) {
				score = similarity(searchText, stripParentheses(name));
			} else {
				score = 0.0f;
			}
			tempNames.add(name);
			tempCategories.add(app.sessions[10].foodDataDb.getIntValue(i, 13));
			tempScores.add(score);
			tempDescriptions.add(buildDescription(i));
		}

		// Bubble sort by score, ascending, so the closest names come first. Equal scores keep
		// their order. Example: scores 0.5, 0.0, 0.25 end as 0.0, 0.25, 0.5.
		if (fuzzyMatch) {
			boolean swapped = true;
			while (swapped) {
				swapped = false;
				for (int j = 0; j < tempIds.size() - 1; j++) {
					if (tempScores.get(j) > tempScores.get(j + 1)) {
						int tempId = tempIds.get(j);
						String tempName = tempNames.get(j);
						int tempCategory = tempCategories.get(j);
						String tempDescription = tempDescriptions.get(j);
						float tempScore = tempScores.get(j);
						tempIds.set(j, tempIds.get(j + 1));
						tempNames.set(j, tempNames.get(j + 1));
						tempCategories.set(j, tempCategories.get(j + 1));
						tempDescriptions.set(j, tempDescriptions.get(j + 1));
						tempScores.set(j, tempScores.get(j + 1));
						tempIds.set(j + 1, tempId);
						tempNames.set(j + 1, tempName);
						tempCategories.set(j + 1, tempCategory);
						tempDescriptions.set(j + 1, tempDescription);
						tempScores.set(j + 1, tempScore);
						swapped = true;
					}
				}
			}
		}

		for (int i = 0; i < tempIds.size(); i++) {
			resultIds.add(tempIds.get(i));
			resultNames.add(tempNames.get(i));
			resultCategories.add(tempCategories.get(i));
			resultDescriptions.add(tempDescriptions.get(i));
			resultScores.add(tempScores.get(i));
		}

		return totalRows;
	}

	/**
	 * Builds the text under a result row from row i of the current query: a points figure followed
	 * either by a portion size with a unit label or, for override rows, a count, size and fixed
	 * weight and serving words.
	 */
	private String buildDescription(int i) {
		String description;
		float totalPoints;
		int unit;

		int choice = app.sessions[10].foodDataDb.getIntValue(i, 13);
		int measure = app.sessions[10].foodDataDb.getIntValue(i, 9);
		// Column 9 picks the volume units (ml or fl oz) when it equals LIMIT_9, otherwise the
		// weight units (grams or oz). The measurement preference chooses between the metric and
		// imperial member of each pair.
		if (measure == PointCalcUtils.LIMIT_9) {
			if (measurementUnit == PointCalcUtils.ZERO_OPTION)
				unit = PointCalcUtils.SIX_OPTION;
			else
				unit = PointCalcUtils.SEVEN_OPTION;
		} else {
			if (measurementUnit == PointCalcUtils.ZERO_OPTION)
				unit = PointCalcUtils.ZERO_OPTION;
			else
				unit = PointCalcUtils.ONE_OPTION;
		}
		if (choice == PointCalcUtils.TYPE_SIMPLE) {
			totalPoints = 0;
		} else if (choice == PointCalcUtils.OVERRIDE_MARKED) {
			int points = app.sessions[10].foodDataDb.getIntValue(i, 11);
			int pointsB = app.sessions[10].foodDataDb.getIntValue(i, 12);
			if (PointCalcUtils.OPTION_ZERO_B != PointCalcUtils.DAY_OPTION_3
					&& PointCalcUtils.OPTION_ZERO_B != PointCalcUtils.DAY_OPTION_6) {
				if (pointsB == 0 && points != 0)
					totalPoints = points;
				else
					totalPoints = pointsB;
			} else {
				if (points == 0 && pointsB != 0)
					totalPoints = pointsB;
				else
					totalPoints = points;
			}
		} else {
			// Other rows compute points from columns 3 to 6 and column 7, with the serving size
			// from column 8.
			float p = app.sessions[10].foodDataDb.getFloatValue(i, 3);
			float c = app.sessions[10].foodDataDb.getFloatValue(i, 4);
			float f = app.sessions[10].foodDataDb.getFloatValue(i, 5);
			float fb = app.sessions[10].foodDataDb.getFloatValue(i, 6);
			float servingSize = app.sessions[10].foodDataDb.getIntValue(i, 8);
			totalPoints = PointCalcUtils.calcPointsTotal(p, c, f, fb,
					app.sessions[10].foodDataDb.getIntValue(i, 7), servingSize);
		}

		if (choice != PointCalcUtils.OVERRIDE_MARKED) {
			float servingSize = app.sessions[10].foodDataDb.getIntValue(i, 8);
			description = context
					.getString(R.string.manager_favourites_propoints);
			description += Float.toString(totalPoints);
			description += " , ";
			description += context
					.getString(R.string.database_portionsize);
			description += " ";
			// Non-metric units convert the stored serving size. Example: 100 with a weight measure
			// gives 100 / 28.349524 ≈ 3.527 before roundTo2dp, and with LIMIT_9 it gives 100 /
			// 29.57353 ≈ 3.381.
			if (unit != PointCalcUtils.SIX_OPTION
					&& unit != PointCalcUtils.ZERO_OPTION) {
				// Convert to fluid ounces or ounces
				float volumeVal;
				if (measure == PointCalcUtils.LIMIT_9) {
					volumeVal = PointCalcUtils.roundTo2dp(servingSize / 29.57353f);
				} else {
					volumeVal = PointCalcUtils.roundTo2dp(servingSize / 28.349524f);
				}
				description += Float.toString(volumeVal);
				description += " ";
			} else {
				description += Float.toString(servingSize);
				description += " ";
			}
			// Picks the unit label by the numeric value of unit. Any value without a case adds no
			// label.
			switch (unit) {
			case 0:
				description += context.getString(R.string.general_grams);
				break;
			case 1:
				description += context.getString(R.string.general_ozs);
				break;
			case 2:
				description += context.getString(R.string.general_tbsp);
				break;
			case 3:
				description += context.getString(R.string.general_items);
				break;
			case 4:
				description += context.getString(R.string.general_cups);
				break;
			case 5:
				description += context.getString(R.string.general_tsp);
				break;
			case 6:
				description += context.getString(R.string.general_ml);
				break;
			case 7:
				description += context.getString(R.string.general_floz);
				break;
			default:
				break;
			}
		} else {
			description = context.getString(R.string.manager_favourites_propoints);
			description += Float.toString(totalPoints);
			// For override rows, columns 3, 8, 4 and 5 are read as integers: a count, a size, an
			// index into fixedFoodWeights and an index into fixedServingTypes. Each index is
			// checked against its LIMIT constant before the array is read.
			int p2 = app.sessions[10].foodDataDb.getIntValue(i, 3);
			int pb2 = app.sessions[10].foodDataDb.getIntValue(i, 8);
			int fw = app.sessions[10].foodDataDb.getIntValue(i, 4);
			int fs = app.sessions[10].foodDataDb.getIntValue(i, 5);
			Resources r = context.getResources();
			if (p2 != 0 || pb2 != 0) {
				description += " - ";
				description += Integer.toString(p2);
				description += " x ";
				description += Integer.toString(pb2);
				String temp2[] = r
						.getStringArray(R.array.fixedFoodWeights);
				if (fw < PointCalcUtils.LIMIT_FIXED_WEIGHTS) {
					description += " ";
					description += temp2[fw];
					description += " ";
				}
				String temp1[] = r
						.getStringArray(R.array.fixedServingTypes);
				if (fs < PointCalcUtils.LIMIT_SERVING_TYPES)
					description += " " + temp1[fs];
			}
		}
		return description;
	}

	/**
	 * Quadratic scan that keeps the first row for each id and removes later matches from all five
	 * lists. It steps i back after a removal so the row that shifted into slot i is checked too.
	 * Example: ids 4, 7, 4, 4 become 4, 7, and resultCount goes from 4 to 2.
	 */
	final void removeDuplicates() {
		int j, i;
		for (j = 0; j < resultCount - 1; j++) {
			int tempId = resultIds.get(j);
			for (i = j + 1; i < resultCount; i++) {
				if (tempId == resultIds.get(i)) {
					resultNames.remove(i);
					resultIds.remove(i);
					resultCategories.remove(i);
					resultDescriptions.remove(i);
					resultScores.remove(i);
					resultCount--;
					i--;
				}
			}
		}
	}

	// Levenshtein distance relative to the shorter string
	private static float similarity(CharSequence s, CharSequence t) {
		int n = s.length();
		int m = t.length();
		// Allocates an (n + 1) by (m + 1) int matrix. Row 0 and column 0 hold the cost of building
		// either prefix from an empty string.
		int[][] d = (int[][]) Array.newInstance(int.class, n + 1, m + 1);

		for (int i = 0; i <= n; i++) {
			d[i][0] = i;
		}

		for (int j = 0; j <= m; j++) {
			d[0][j] = j;
		}

		for (int i = 1; i <= n; i++) {
			for (int j = 1; j <= m; j++) {
				int cost = s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1;
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1),
						d[i - 1][j - 1] + cost);
			}
		}

		// Example: "ham" against "hams" has distance 1, and the shorter length is 3, giving about
		// 0.333. Identical strings give 0.
		float distance = d[n][m];

		if (s.length() > t.length()) {
			return distance / t.length();
		} else {
			return distance / s.length();
		}
	}

	/**
	 * Appends rather than clears, so results from earlier queries in the same search stay ahead of
	 * these. Rows come from the most recent foodDataDb query.
	 */
	final int appendResults(int totalRows) {
		ArrayList<Integer> tempIds = new ArrayList<Integer>();
		ArrayList<String> tempNames = new ArrayList<String>();
		ArrayList<Integer> tempCategories = new ArrayList<Integer>();
		ArrayList<String> tempDescriptions = new ArrayList<String>();
		ArrayList<Float> tempScores = new ArrayList<Float>();
		for (int i = 0; i < totalRows; i++) {
			tempIds.add(app.sessions[10].foodDataDb.getIntValue(i, 0));
			String name = app.sessions[10].foodDataDb.getFoodName(i);
			float score;
			if (fuzzyMatch) {
				score = similarity(searchText, stripParentheses(name));
			} else {
				score = 0.0f;
			}
			tempNames.add(name);
			tempCategories.add(app.sessions[10].foodDataDb.getIntValue(i, 13));
			tempScores.add(score);
			tempDescriptions.add(buildDescription(i));
		}

		// Sorting covers only this batch, so the combined list is ordered within each query's
		// block, not across blocks.
		if (fuzzyMatch) {
			boolean swapped = true;
			while (swapped) {
				swapped = false;
				for (int j = 0; j < tempIds.size() - 1; j++) {
					if (tempScores.get(j) > tempScores.get(j + 1)) {
						int tempId = tempIds.get(j);
						String tempName = tempNames.get(j);
						int tempCategory = tempCategories.get(j);
						String tempDescription = tempDescriptions.get(j);
						float tempScore = tempScores.get(j);
						tempIds.set(j, tempIds.get(j + 1));
						tempNames.set(j, tempNames.get(j + 1));
						tempCategories.set(j, tempCategories.get(j + 1));
						tempDescriptions.set(j, tempDescriptions.get(j + 1));
						tempScores.set(j, tempScores.get(j + 1));
						tempIds.set(j + 1, tempId);
						tempNames.set(j + 1, tempName);
						tempCategories.set(j + 1, tempCategory);
						tempDescriptions.set(j + 1, tempDescription);
						tempScores.set(j + 1, tempScore);
						swapped = true;
					}
				}
			}
		}

		for (int i = 0; i < tempIds.size(); i++) {
			resultIds.add(tempIds.get(i));
			resultNames.add(tempNames.get(i));
			resultCategories.add(tempCategories.get(i));
			resultDescriptions.add(tempDescriptions.get(i));
			resultScores.add(tempScores.get(i));
		}

		return totalRows;
	}

	/**
	 * Trims the name and drops everything from the first "(" before scoring. Example: "Apple (raw)
	 * " becomes "Apple".
	 */
	private static String stripParentheses(String name) {
		name = name.trim();
		int pos = name.indexOf("(");
		if (pos != -1) {
			return name.substring(0, pos).trim();
		}
		return name;
	}

	/**
	 * Resets to the first page. Example: 40 results give 1 to 15, 7 results give 1 to 7, and 0
	 * results give an end of 0.
	 */
	final void updatePageRange() {
		displayStart = 1;
		if (resultCount < pageSize)
			displayEnd = resultCount;
		else
			displayEnd = pageSize;
		updateResultText();
	}

	final void updateResultText() {

		int start = displayStart;
		int end = displayEnd;
		int results = resultCount;
		String s = context
				.getString(R.string.database_displaying);
		s += " ";
		// With no results the start is shown as 0, giving "0 to 0 of 0" rather than "1 to 0 of 0".
		if (end == 0 && results == 0) {
			s += "0";
		} else {
			s += Integer.toString(start);

		}
		s += " ";
		s += context.getString(R.string.database_to);
		s += " ";
		s += Integer.toString(end);
		s += " ";
		s += context.getString(R.string.database_of);
		s += " ";
		s += Integer.toString(results);

		if (resultsAmountText != null)
			resultsAmountText.setText(s);
	}

	/**
	 * In results mode Back returns to the category grid instead of leaving. The search key hides
	 * the keyboard, starts a search and is still passed on to the framework.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!showingCategories) {
				showingCategories = true;
				updateVisibility();
			} else {
				handled = super.onKeyDown(keyCode, event);
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
				startSearch();
			}
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuHelper.createMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuHelper.handleItem(item, activity) || super.onOptionsItemSelected(item);
	}

	/**
	 * On success it copies the online rows into the result lists, which searchOnlineDatabase has
	 * just cleared, and shows the truncation note at 25 or more rows. On failure it warns the user
	 * and reruns the query against the local database.
	 */
	static void showOnlineResults(Form_DataBase base) {
		if (base.onlineAvailable) {
			boolean truncated = base.onlineCount >= 25;
			for (int i = 0; i < base.onlineCount; i++) {
				// For online rows the id is the row's index into the online lists, not a database
				// id, and the category slot holds the override flag.
				resultIds.add(i);
				resultNames.add(onlineNames.get(i) + " , " + onlineServingSizes.get(i));
				resultCategories.add(onlineOverrides.get(i));
				resultDescriptions.add(onlineDescriptions.get(i));
				// Marks an entry that came from the online database
				resultScores.add(-1234.0f);
			}
			if (truncated) {
				base.truncatedText.setVisibility(View.VISIBLE);
			} else {
				base.truncatedText.setVisibility(View.INVISIBLE);
			}
			// Set directly rather than added, because no local rows are in the lists during an
			// online search.
			base.resultCount = base.onlineCount;
			if (base.showingCategories) {
				base.showingCategories = false;
				base.refreshLayout();
			}
			base.updatePageRange();
			adapter.notifyDataSetChanged();
			base.resultsListView.setSelection(0);
			return;
		}
		// Online search failed, fall back to the local database
		Toast.makeText(base.context, R.string.database_erroronline,
				Toast.LENGTH_LONG).show();
		// Ticking the box makes later searches local until the user unticks it, and fires
		// checkChangeListener if the box was unticked.
		base.searchCheckBox.setChecked(true);
		if (base.itemsHandler == null) {
			base.itemsHandler = new Handler();
		}
		if (base.itemsHandler != null) {
			base.itemsHandler.removeCallbacks(base.retrieveItemsRunnable);
			base.itemsHandler.postDelayed(base.retrieveItemsRunnable, 700L);
			base.progressDialog = new ProgressDialog(base);
			base.progressDialog.setMessage("Retrieving Items ...");
			base.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			base.progressDialog.show();
		}
	}

	/**
	 * Fetches results for the search field's text from the online service and fills the online
	 * lists. Every failure path leaves onlineAvailable false, and the spinner is dismissed at the
	 * end whatever the outcome.
	 */
	static void searchOnlineDatabase(Form_DataBase base) {
		ConnectivityManager connectivity = (ConnectivityManager) base
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean connected = connectivity.getActiveNetworkInfo() != null
				&& connectivity.getActiveNetworkInfo().isAvailable()
				&& connectivity.getActiveNetworkInfo().isConnected();
		// With no active connected network nothing is fetched and the lists keep their previous
		// contents.
		if (!connected) {
			base.onlineAvailable = false;
		} else {
			// Stays false until a 200 reply with readable CSV headers arrives, so any exception
			// below leaves it false.
			base.onlineAvailable = false;
			base.onlineCount = 0;
			if (resultIds == null)
				resultIds = new ArrayList<Integer>();
			else
				resultIds.clear();
			if (resultNames == null)
				resultNames = new ArrayList<String>();
			else
				resultNames.clear();
			if (resultCategories == null)
				resultCategories = new ArrayList<Integer>();
			else
				resultCategories.clear();
			if (resultDescriptions == null)
				resultDescriptions = new ArrayList<String>();
			else
				resultDescriptions.clear();
			if (resultScores == null)
				resultScores = new ArrayList<Float>();
			else
				resultScores.clear();
			if (onlineNames == null)
				onlineNames = new ArrayList<String>();
			else
				onlineNames.clear();
			if (onlineServingSizes == null)
				onlineServingSizes = new ArrayList<String>();
			else
				onlineServingSizes.clear();
			if (onlineProteins == null)
				onlineProteins = new ArrayList<Float>();
			else
				onlineProteins.clear();
			if (onlineCarbs == null)
				onlineCarbs = new ArrayList<Float>();
			else
				onlineCarbs.clear();
			if (onlineFats == null)
				onlineFats = new ArrayList<Float>();
			else
				onlineFats.clear();
			if (onlineFibers == null)
				onlineFibers = new ArrayList<Float>();
			else
				onlineFibers.clear();
			if (onlineOverrides == null)
				onlineOverrides = new ArrayList<Integer>();
			else
				onlineOverrides.clear();
			if (onlineSources == null)
				onlineSources = new ArrayList<Integer>();
			else
				onlineSources.clear();
			if (onlineUserCreated == null)
				onlineUserCreated = new ArrayList<Integer>();
			else
				onlineUserCreated.clear();
			if (onlineDescriptions == null)
				onlineDescriptions = new ArrayList<String>();
			else
				onlineDescriptions.clear();
			if (onlinePoints == null)
				onlinePoints = new ArrayList<Float>();
			else
				onlinePoints.clear();
			if (onlineFlags == null)
				onlineFlags = new ArrayList<Integer>();
			else
				onlineFlags.clear();
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet();
				// The metric preference selects the grams endpoint and anything else the ounces
				// endpoint. The query is URL-encoded as UTF-8 and the socket read times out after
				// 10 seconds.
				String httpUrl = base.measurementUnit == PointCalcUtils.ZERO_OPTION
						? "http://www.foodservice.example/barcode31/request_foodv2_grams.php?food_item="
						: "http://www.foodservice.example/barcode31/request_foodv2_ozs.php?food_item=";
				String query = PointCalcUtils.getTextOrEmpty(base.searchField);
				httpget.setURI(new URI(httpUrl + URLEncoder.encode(query, "UTF-8")));
				httpget.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));
				HttpResponse execute = httpclient.execute(httpget);
				InputStream content = execute.getEntity().getContent();
				// The reply body is decoded as ISO-8859-1 and parsed as CSV with named columns.
				Charset charset = Charset.forName("ISO-8859-1");
				CsvReader reader = new CsvReader(content, charset);
				if (execute.getStatusLine().getStatusCode() != 200) {
					base.onlineAvailable = false;
				} else {
					try {
						if (reader.readHeaders()) {
							base.onlineAvailable = true;
						} else {
							base.onlineAvailable = false;
						}
					} catch (IOException e) {
						e.printStackTrace();
						base.onlineAvailable = false;
						// Clearing the reader skips the close call below after a failed header
						// read.
						reader = null;
					}
				}
				if (base.onlineAvailable) {
					try {
						while (reader.readRecord()) {
							String name = reader.get("name");
							String servingSize = reader.get("servingsize");
							String protein = reader.get("protein");
							String carbs = reader.get("carbs");
							String fat = reader.get("fat");
							String fiber = reader.get("fiber");
							String userCreated = reader.get("usercreated");
							String override = reader.get("override");
							String source = reader.get("source");
							// Counted before parsing, so every record read is kept. Missing or
							// malformed numbers are parsed as 0.
							base.onlineCount++;
							float p = PointCalcUtils.parseFloatOrZero(protein);
							float c = PointCalcUtils.parseFloatOrZero(carbs);
							float f = PointCalcUtils.parseFloatOrZero(fat);
							float fb = PointCalcUtils.parseFloatOrZero(fiber);
							int userCreatedValue = PointCalcUtils.parseIntOrZero(userCreated);
							int overrideValue = PointCalcUtils.parseIntOrZero(override);
							int sourceValue = PointCalcUtils.parseIntOrZero(source);
							onlineNames.add(name);
							onlineServingSizes.add(servingSize);
							onlineProteins.add(p);
							onlineCarbs.add(c);
							onlineFats.add(f);
							onlineFibers.add(fb);
							onlineUserCreated.add(userCreatedValue);
							onlineOverrides.add(overrideValue);
							onlineSources.add(sourceValue);
							onlineFlags.add(1);
							float totalPoints;
							// Override records take a fixed points value from the protein column.
							// Other records use the nutrient formula with both serving factors set
							// to 1.
							if (overrideValue == PointCalcUtils.OVERRIDE_MARKED) {
								totalPoints = PointCalcUtils.fixedPoints(p);
							} else {
								totalPoints = PointCalcUtils.calcPointsTotal(p, c, f, fb, 1.0f, 1.0f);
							}
							onlinePoints.add(totalPoints);
							String description = base.context.getString(R.string.manager_favourites_propoints)
									+ " " + Float.toString(totalPoints);
							onlineDescriptions.add(description);
						}
					} catch (IOException e) {
						base.onlineAvailable = false;
						e.printStackTrace();
						// A read failure part-way through keeps the records already read, but
						// onlineAvailable false makes showOnlineResults ignore them and search
						// locally.
						reader = null;
					}
					if (reader != null) {
						reader.close();
					}
				}
				content.close();
			} catch (Exception e) {
				base.onlineAvailable = false;
			}
		}
		if (base.progressDialog != null) {
			base.progressDialog.dismiss();
			base.progressDialog = null;
		}
	}
}
