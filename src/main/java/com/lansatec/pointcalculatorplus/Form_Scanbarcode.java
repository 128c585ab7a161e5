/*
 * Looks up a scanned barcode on a remote server and lists the matching foods so the user can pick
 * one and add its points to the diary. The UPC and time of day arrive as intent extras. onResume,
 * or a new scan result, calls refreshList, which posts searchRunnable after a delay and shows a
 * spinner. fetchResults fills eleven static parallel lists that the adapter displays, always
 * ending with one outcome row, and then sets dataReady. The flags searchStarted, refreshing and
 * dataReady make sure only one search runs per UPC, and session slot 22 is opened on create and
 * resume and closed on pause and destroy.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Form_Scanbarcode extends Activity {
	/**
	 * Barcode being looked up; a value shorter than two characters, such as the "0" set after a
	 * cancelled scan, makes refreshList skip the server request.
	 */
	String upc;
	int timeOfDay;
	/**
	 * searchStarted and refreshing are set together when a search begins; dataReady is set once
	 * rows are ready to show. Together they decide whether refreshList starts a search or only
	 * redraws the list.
	 */
	boolean searchStarted = false;
	boolean dataReady = false;
	boolean refreshing = false;

	private static boolean resetOnResume; // when set, the search state is reset on the next resume.

	private ListView listView;
	/**
	 * Static like the lists below, but replaced with a new adapter on every onCreate.
	 */
	private static ScanEntryAdapter resultsAdapter;
	private ImageButton backButton;
	private ImageButton addButton;
	private Button searchButton;
	private Button barcodeButton;

	private Handler handler = null;

	ProgressDialog progressDialog;
	AlertDialog alertDialog;

	/**
	 * Parallel per-row lists: index i of every list describes the same row, so each row must be
	 * added to all eleven or the indexes stop lining up for the dialogs that read them by
	 * selectedIndex. Being static, they are shared across instances of this activity.
	 */
	static ArrayList names;
	static ArrayList servingSizes;
	static ArrayList proteins;
	static ArrayList carbs;
	static ArrayList fats;
	static ArrayList fibers;
	static ArrayList userCreatedFlags;
	static ArrayList upcs;
	static ArrayList labels;
	static ArrayList points;
	static ArrayList searchFlags;
	Context context;
	Activity activity;
	MyApplication app;

	private AdapterView.OnItemClickListener itemClickListener = new ScanDialog(this);

	boolean fetchSucceeded;
	/**
	 * Number of records read from the server, not counting the outcome row.
	 */
	int itemCount;
	/**
	 * Row index that showDiaryEntryDialog and showFoodDetailsDialog read from every list.
	 */
	int selectedIndex;

	TextView addButtonText;
	EditText upcEdit;

	private Runnable searchRunnable = new RetrieveRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		app = (MyApplication) this.getApplication();

		Bundle extras = getIntent().getExtras();
		if (extras != null) { // should never be null.
			upc = extras.getString("upc");
			timeOfDay = extras.getInt("timeofday");

			// The lists stay null here until clearLists recreates them, which happens in
			// refreshList for a short UPC or in fetchResults.
			names = null;
			servingSizes = null;
			proteins = null;
			carbs = null;
			fats = null;
			fibers = null;
			userCreatedFlags = null;
			upcs = null;
			labels = null;
			points = null;
			searchFlags = null;
			resultsAdapter = new ScanEntryAdapter(this);

			// Slot 22 is the same index later read as sessions[22] and closed by endSession(22).
			app.startSession(22, activity, context);
			setContentView(R.layout.activity_scan_results);

			backButton = (ImageButton) findViewById(R.id.scan_back_button);
			backButton.setOnClickListener( new OpenMainTabClickListener(this) );

			addButton = (ImageButton) findViewById(R.id.scan_add_button);
			addButton.setOnClickListener( new ScanOpenUploadClickListener(this) );

			searchButton = (Button) findViewById(R.id.scan_search_go_btn);
			searchButton.setOnClickListener( new ScanBarcodeClickListener(this) );

			barcodeButton = (Button) findViewById(R.id.scan_barcode_btn);
			barcodeButton.setOnClickListener( new LoadBarcodeClickListener(this) );

			addButtonText = (TextView) findViewById(R.id.scan_add_button_text);

			upcEdit = (EditText) findViewById(R.id.scan_upc_value);
			upcEdit.setText("");
			if (upc.length() > 2) this.upcEdit.append(upc);

			listView = (ListView) findViewById(R.id.scan_mainListView);
			listView.setAdapter(resultsAdapter);
			listView.setOnItemClickListener(itemClickListener);
		} else {
			Toast.makeText(this.context, "Internal scanning error", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		activity = this;
		context = this;
		app = (MyApplication) this.getApplication();
		app.startSession(22, activity, context);

		// Set from outside through setResetOnResume; clearing the flags makes refreshList start a
		// fresh search for the current upc.
		if (resetOnResume) {
			resetOnResume = false;
			searchStarted = false;
			refreshing = false;
			dataReady = false;
		}

		refreshList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		String contents = null;
		String format = null;

		// A non-null parse result means this result came from the barcode reader; any other result
		// is ignored. On cancel, upc becomes "0", which is shorter than 2, so refreshList only
		// empties the lists and shows nothing.
		if (BarcodeReader.parseActivityResult(requestCode, resultCode, intent) != null) {
			if (resultCode == RESULT_OK) {
				contents = intent.getStringExtra("SCAN_RESULT");
				format = intent.getStringExtra("SCAN_RESULT_FORMAT");
				upc = contents;
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(context, R.string.scan_cancelled, Toast.LENGTH_LONG).show();
				upc = "0";
			}
			// Clearing every flag forces refreshList to search again with the new upc, even if an
			// earlier search had already finished.
			resetOnResume = false;
			searchStarted = false;
			refreshing = false;
			dataReady = false;

			refreshList();
		}

	}

	public static void setResetOnResume(boolean reset) {
		resetOnResume = reset;
	}

	/**
	 * Opens the add-to-diary dialog for row selectedIndex. Its title joins name and serving size
	 * with a space, and the five numeric values must be Floats, as fetchResults stores them.
	 */
	static void showDiaryEntryDialog(Form_Scanbarcode scanbarcode) {
		new AddToPointsDialog(scanbarcode.context, scanbarcode.activity, new ScanResultCallback(scanbarcode),
				(String) names.get(scanbarcode.selectedIndex) + " " + (String) servingSizes.get(scanbarcode.selectedIndex),
				scanbarcode.timeOfDay,
				((Float) points.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) proteins.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) carbs.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) fats.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) fibers.get(scanbarcode.selectedIndex)).floatValue(),
				0.0F, 0.0F, PointCalcUtils.THREE_OPTION.intValue(), PointCalcUtils.VARIANT_CALCULATED.intValue(),
				scanbarcode.app.sessions[22]).show();
		DietEulaDialog.showEulaIfNeeded(scanbarcode.activity);
	}

	static void showFoodDetailsDialog(Form_Scanbarcode scanbarcode) {
		// Same dialog without time of day, and titled with the name alone; the activity is passed
		// for both context arguments.
		new AddToPointsDialog(scanbarcode.activity, scanbarcode.activity, new ScanResultCallback(scanbarcode),
				(String) names.get(scanbarcode.selectedIndex),
				((Float) points.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) proteins.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) carbs.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) fats.get(scanbarcode.selectedIndex)).floatValue(),
				((Float) fibers.get(scanbarcode.selectedIndex)).floatValue(),
				0.0F, 0.0F, PointCalcUtils.THREE_OPTION.intValue(), PointCalcUtils.VARIANT_CALCULATED.intValue(),
				scanbarcode.app.sessions[22]).show();
	}

	/**
	 * When no search has started and upc has two or more characters, this only schedules the fetch
	 * and returns; the list is redrawn by a later call once dataReady is true. With a shorter upc
	 * it empties the lists and redraws at once.
	 */
	final void refreshList() {
		if (!searchStarted) {
			// Returns early so a second call can't schedule another search while one is being set
			// up.
			if (refreshing) return;
			refreshing = true;
			searchStarted = true;

			if (upc.length() >= 2) {
				if ((handler == null)) handler = new Handler();
				if (handler != null) {
					// Removing any pending post first keeps at most one search queued.
					handler.removeCallbacks(searchRunnable);
					handler.postDelayed(searchRunnable, 700);
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("Retrieving Items ...");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();
				}
				return;
			}
			dataReady = true;
			clearLists();
		}

		if (dataReady) {
			resultsAdapter.notifyDataSetChanged();
			listView.setSelection(0);
		}
	}

	// Queries the barcode server for the current UPC and fills the result lists,
	// ending with an extra row that describes the outcome.
	static void fetchResults(Form_Scanbarcode scanbarcode) {
		ConnectivityManager connectivityManager = (ConnectivityManager) scanbarcode.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active, available and connected network no request is made, and the error row
		// is shown instead.
		boolean connected = connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected();
		if (!connected) {
			scanbarcode.fetchSucceeded = false;
		} else {
			scanbarcode.fetchSucceeded = false;
			scanbarcode.itemCount = 0;
			// Cleared before the request so rows from an earlier search don't mix with these.
			clearLists();
			HttpClient client = new DefaultHttpClient();
			try {
				HttpGet get = new HttpGet();
				// URL-encoding the UPC keeps characters like spaces or & from changing the query
				// string.
				String url = "http://www.barcode-lookup.example/barcode31/request_barcode.php?upc="
						+ URLEncoder.encode(scanbarcode.upc, "UTF-8");
				get.setURI(new URI(url));
				// Socket read timeout of 10000 ms, that is 10 seconds.
				get.getParams().setParameter("http.socket.timeout", new Integer(10000));
				HttpResponse response = client.execute(get);
				InputStream content = response.getEntity().getContent();
				Charset charset = Charset.forName("ISO-8859-1");
				CsvReader reader = new CsvReader(content, charset);
				// A non-200 status leaves fetchSucceeded false, so the body is never read.
				if (response.getStatusLine().getStatusCode() != 200) {
					scanbarcode.fetchSucceeded = false;
				} else {
					try {
						// The header row must be read first so that reader.get can find columns by
						// name.
						if (reader.readHeaders()) {
							scanbarcode.fetchSucceeded = true;
						} else {
							scanbarcode.fetchSucceeded = false;
						}
					} catch (IOException e) {
						e.printStackTrace();
						scanbarcode.fetchSucceeded = false;
						reader = null;
					}
				}
				if (scanbarcode.fetchSucceeded) {
					try {
						// Each record adds one entry to every list with search flag 1. Points come
						// from the four nutrient values with both factors set to 1.0, and the
						// label is the localized points prefix plus the value, for example "...
						// 3.5" for 3.5f.
						while (reader.readRecord()) {
							String name = reader.get("name");
							String servingSize = reader.get("servingsize");
							String protein = reader.get("protein");
							String carb = reader.get("carbs");
							String fat = reader.get("fat");
							String fiber = reader.get("fiber");
							String userCreated = reader.get("usercreated");
							String itemUpc = reader.get("upc");
							scanbarcode.itemCount++;
							float proteinValue = PointCalcUtils.parseFloatOrZero(protein);
							float carbValue = PointCalcUtils.parseFloatOrZero(carb);
							float fatValue = PointCalcUtils.parseFloatOrZero(fat);
							float fiberValue = PointCalcUtils.parseFloatOrZero(fiber);
							int userCreatedValue = PointCalcUtils.parseIntOrZero(userCreated);
							names.add(name);
							servingSizes.add(servingSize);
							proteins.add(Float.valueOf(proteinValue));
							carbs.add(Float.valueOf(carbValue));
							fats.add(Float.valueOf(fatValue));
							fibers.add(Float.valueOf(fiberValue));
							userCreatedFlags.add(Integer.valueOf(userCreatedValue));
							upcs.add(itemUpc);
							searchFlags.add(Integer.valueOf(1));
							float pointsValue = PointCalcUtils.calcPointsTotal(proteinValue, carbValue, fatValue, fiberValue, 1.0F, 1.0F);
							points.add(Float.valueOf(pointsValue));
							String label = scanbarcode.context.getString(R.string.manager_favourites_propoints)
									+ " " + Float.toString(pointsValue);
							labels.add(label);
						}
					} catch (IOException e) {
						scanbarcode.fetchSucceeded = false;
						e.printStackTrace();
						reader = null;
					}
					if (reader != null) {
						reader.close();
					}
				}
			} catch (Exception e) {
				scanbarcode.fetchSucceeded = false;
			} finally {
				client.getConnectionManager().shutdown();
			}
		}
		// The spinner shown by refreshList is dismissed whatever the outcome.
		if (scanbarcode.progressDialog != null) {
			scanbarcode.progressDialog.dismiss();
			scanbarcode.progressDialog = null;
		}
		// Exactly one outcome row is appended, with zero values and search flag 0 to tell it apart
		// from result rows. On failure or with no records it is the only row; otherwise it follows
		// the results, and the add button text changes to match.
		if (!scanbarcode.fetchSucceeded) {
			scanbarcode.itemCount = 0;
			clearLists();
			names.add(scanbarcode.context.getString(R.string.scan_databaseerror));
			servingSizes.add("");
			proteins.add(Float.valueOf(0.0F));
			carbs.add(Float.valueOf(0.0F));
			fats.add(Float.valueOf(0.0F));
			fibers.add(Float.valueOf(0.0F));
			userCreatedFlags.add(Integer.valueOf(0));
			upcs.add(scanbarcode.upc);
			searchFlags.add(Integer.valueOf(0));
			labels.add("");
			points.add(Float.valueOf(0.0F));
			scanbarcode.addButtonText.setText(R.string.scan_addentry);
		} else if (scanbarcode.itemCount == 0) {
			scanbarcode.itemCount = 0;
			clearLists();
			names.add(scanbarcode.context.getString(R.string.scan_norecords));
			servingSizes.add("");
			proteins.add(Float.valueOf(0.0F));
			carbs.add(Float.valueOf(0.0F));
			fats.add(Float.valueOf(0.0F));
			fibers.add(Float.valueOf(0.0F));
			userCreatedFlags.add(Integer.valueOf(0));
			upcs.add(scanbarcode.upc);
			searchFlags.add(Integer.valueOf(0));
			labels.add("");
			points.add(Float.valueOf(0.0F));
			scanbarcode.addButtonText.setText(R.string.scan_addentry);
		} else {
			names.add(scanbarcode.context.getString(R.string.scan_notwhatlookingfor));
			servingSizes.add("");
			proteins.add(Float.valueOf(0.0F));
			carbs.add(Float.valueOf(0.0F));
			fats.add(Float.valueOf(0.0F));
			fibers.add(Float.valueOf(0.0F));
			userCreatedFlags.add(Integer.valueOf(0));
			upcs.add(scanbarcode.upc);
			searchFlags.add(Integer.valueOf(0));
			labels.add("");
			points.add(Float.valueOf(0.0F));
			scanbarcode.addButtonText.setText(R.string.scan_addadditional);
		}
		// Lets the next refreshList call redraw the list; this method doesn't notify the adapter
		// itself.
		scanbarcode.dataReady = true;
	}

	/**
	 * Afterwards all eleven lists exist and are empty. fetchResults relies on this before it adds
	 * rows.
	 */
	static void clearLists() {
		if (names==null) { names = new ArrayList(); } else { names.clear(); }
		if (servingSizes==null) { servingSizes = new ArrayList(); } else { servingSizes.clear(); }
		if (proteins==null) { proteins = new ArrayList(); } else { proteins.clear(); }
		if (carbs==null) { carbs =  new ArrayList(); } else { carbs.clear(); }
		if (fats==null) { fats = new ArrayList(); } else { fats.clear(); }
		if (fibers==null) { fibers = new ArrayList(); } else { fibers.clear(); }
		if (userCreatedFlags==null) { userCreatedFlags = new ArrayList(); } else { userCreatedFlags.clear(); }
		if (upcs == null) { upcs = new ArrayList(); } else { upcs.clear(); }
		if (labels == null) { labels = new ArrayList(); } else { labels.clear(); }
		if (points == null) { points = new ArrayList(); } else { points.clear(); }
		if (searchFlags == null) { searchFlags = new ArrayList(); } else { searchFlags.clear(); }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a queued search from running after the activity is destroyed.
		if ((handler != null)) handler.removeCallbacks(searchRunnable);
		if (alertDialog != null) { alertDialog.dismiss(); alertDialog = null; }
		if (progressDialog != null) { progressDialog.dismiss(); progressDialog = null; }
		app = (MyApplication) activity.getApplication();
		app.endSession(22);
	}

	@Override
	public void startManagingCursor(Cursor cursor) {
		// Only on API level 10 and below is the cursor handed to the framework; on newer versions
		// the call is ignored.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			super.startManagingCursor(cursor);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if ((handler != null)) handler.removeCallbacks(searchRunnable);
		// An unfinished search is reset so that the next onResume starts it again, while finished
		// rows are kept.
		if (!dataReady) { searchStarted = false; refreshing = false; }
		if (alertDialog != null) { alertDialog.dismiss(); alertDialog = null; }
		if (progressDialog != null) { progressDialog.dismiss(); progressDialog = null; }
		app = (MyApplication) activity.getApplication();
		app.endSession(22);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onSearchRequested() {
		// When hosted inside a TabActivity, the search request is passed to the parent tab host.
		if (getParent() instanceof TabActivity) return getParent().onSearchRequested();
		else return super.onSearchRequested();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuHelper.createMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// MenuHelper handles the shared menu items first; anything it doesn't take goes to the
		// default handling.
		if (MenuHelper.handleItem(item, activity)) return true;
		return super.onOptionsItemSelected(item);
	}

}
