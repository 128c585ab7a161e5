/*
 * Lets the user pick a food either by browsing 23 category buttons or by a text search against the
 * local food database or an online CSV service, and shows the matches in a list with a count
 * summary. A search starts in startSearch, which posts localSearchTask or onlineSearchTask 700 ms
 * later and shows a spinner; runLocalSearch, or fetchOnlineResults with showOnlineResults, fills
 * the item lists and dismisses it. The five static item lists are parallel, are filled by
 * loadResults, appendResults or showOnlineResults, and are shown through resultsAdapter, and
 * resultCount must match their length. showingCategories switches the screen between its two
 * layouts through updateVisibility, and views are rebound with saveState, bindViews and
 * restoreState on resume and rotation. All database work goes through session 10, which is opened
 * in onCreate and onResume and ended in onPause and onDestroy.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Form_InLineDataBase extends Activity {
	
	/**
	 * Shared adapter for the results list; recreated in each onCreate and notified after every
	 * change to the item lists below.
	 */
	static InLineDatabaseListAdapter resultsAdapter;
	/**
	 * First and last row numbers shown in the page summary; updatePageRange resets them to 1 and
	 * at most pageSize.
	 */
	static int pageStart;
	static int pageEnd;
	/**
	 * Category buttons and their ids are parallel: button i opens category categoryIds.get(i).
	 * bindViews clears and refills both, so rebinding after resume or rotation adds no duplicates.
	 */
	public static ArrayList<Button> categoryButtons;
	public static ArrayList<Integer> categoryIds;
	/**
	 * itemIds, itemNames, itemTypes, itemDescriptions and itemScores are parallel: one index
	 * across all five is one result row. Being static, they are shared by every instance of this
	 * form, and resultCount must equal their length for removeDuplicates and the page summary to
	 * agree.
	 */
	public static ArrayList<Integer> itemIds;
	public static ArrayList<String> itemNames;
	public static ArrayList<Integer> itemTypes;
	public static ArrayList<String> itemDescriptions;
	public static ArrayList<Float> itemScores;
	public static int spareCount = 0;
	/** Diary meal slot the food search was opened for (set by the diary before it starts this form). */
	static int timeOfDay;
	/**
	 * Parallel per-record lists from the online CSV reply; nulled in onCreate and created or
	 * cleared by fetchOnlineResults before each online search.
	 */
	static ArrayList<String> onlineNames = null;
	static ArrayList<String> onlineServingSizes = null;
	static ArrayList<Float> onlineProteins = null;
	static ArrayList<Float> onlineCarbs = null;
	static ArrayList<Float> onlineFats = null;
	static ArrayList<Float> onlineFibers = null;
	static ArrayList<Integer> onlineUserCreated = null;
	static ArrayList<Integer> onlineOverrides = null;
	static ArrayList<Integer> onlineSources = null;
	static ArrayList<String> onlineDescriptions = null;
	static ArrayList<Float> onlineScores = null;
	static ArrayList<Integer> onlineQuantities = null;
	
	private ImageButton backButton;
	private ImageButton minusPageButton;
	private ImageButton plusPageButton;
	
	private Button searchGoButton;
	private Button searchCancelButton;
	EditText searchField;
	private TextView resultsAmountText;
	
	TextView truncatedText;
	
	private TextView chooseCategoryText;
	private TextView browseText;
	private TextView clickEntryText;
	
	private ScrollView categoryScrollView;
	
	CheckBox builtInCheckBox;
	TextView typeSearchPromptText;
	
	ListView resultsListView;
	
	/**
	 * Number of rows in the item lists; removeDuplicates lowers it as it removes rows.
	 */
	int resultCount;
	
	//Search
	String searchText;
	/**
	 * When true, searches use the fuzzy queries and every row gets a similarity score that orders
	 * it.
	 */
	boolean fuzzyMatch;
	boolean builtInChecked;
	/**
	 * Set by fetchOnlineResults; showOnlineResults reads it to choose between listing the reply
	 * and falling back to a local search.
	 */
	boolean onlineLoaded;
	/**
	 * Makes the next startSearch use the local database even with the box unchecked;
	 * runLocalSearch clears it after that one search.
	 */
	boolean forceBuiltIn;
	/**
	 * Truncated-note visibility kept across a view rebind.
	 */
	private int truncatedVisibility;
	
	/**
	 * Either ZERO_OPTION or ONE_OPTION after onResume; chooses the serving-size units in
	 * descriptions and which online request is sent.
	 */
	int unitMode;
	
	/**
	 * Count of records read from the last online reply.
	 */
	int onlineCount;
	
	int dataVersion;
	
	ProgressDialog progressDialog;
	
	private boolean hasExtras;
	
	Activity activity;
	Context context;
	MyApplication app;
	
	private final int defaultLimit = PointCalcUtils.SEX_OPTION_5;
	
	/**
	 * True while the category buttons are shown, false while the results list is shown;
	 * updateVisibility lays out the screen from it.
	 */
	boolean showingCategories = true;
	
	int selectedCategory = 0;
	
	/**
	 * Holds the food count read after opening the database, so a count of zero is handled as a
	 * broken install.
	 */
	int databaseStatus = 0; //0 = database broken
	
	private final int pageSize = 15;
	
	/**
	 * Handlers for the delayed local search, cleanup and online search runnables; onPause and
	 * onDestroy remove their pending callbacks.
	 */
	Handler localHandler = null;
	Handler cleanupHandler = null;
	private Handler onlineHandler = null;
	
	/**
	 * When true, onCreate deletes the database files, reopens and reloads instead of showing the
	 * error dialog.
	 */
	private boolean databaseBroken = false;
	
	public Form_InLineDataBase()
	{
	}
	
	/**
	 * Sets the flag only; the layout changes on the next updateVisibility call.
	 */
	static void setShowingCategories(Form_InLineDataBase base)
	{
		base.showingCategories = true;
	}
	
	static void setForceBuiltIn(Form_InLineDataBase base)
	{
		base.forceBuiltIn = true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		app = (MyApplication) this.getApplication();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
        // hasExtras later chooses whether the EULA dialog is shown against this activity or
        // against its parent.
        Bundle extras = intent.getExtras();
        if (extras != null)
        	hasExtras = true;
        else
        	hasExtras = false;
        
        //Create ArrayLists
        categoryButtons = new ArrayList<Button>();
        // Fresh result lists each time the activity is created; the online lists are nulled so
        // fetchOnlineResults builds them on first use.
        categoryIds = new ArrayList<Integer>();
        itemIds = new ArrayList<Integer>();
        itemNames = new ArrayList<String>();
        itemTypes = new ArrayList<Integer>();
        itemDescriptions = new ArrayList<String>();
        itemScores = new ArrayList<Float>();
        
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
        onlineScores = null;
        onlineQuantities = null;
        
        resultsAdapter = new InLineDatabaseListAdapter(this);
        
        // Handlers made here are bound to the thread running onCreate, so runnables posted to them
        // run on that thread.
        localHandler = new Handler();
        cleanupHandler = new Handler();
        onlineHandler = new Handler();
		
		// Opens session slot 10, whose food and general databases every query in this form uses.
		app.startSession(10, activity, context);
		
		try
		{
			//Open database
			app.sessions[10].foodDataDb.openFoodDatabase(context);
			
			// Any exception while opening leaves databaseStatus at 0, which sends the form into
			// the broken-database branch below.
			databaseStatus = app.sessions[10].foodDataDb.getFoodCount();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			databaseStatus = 0;
		}
		
		builtInChecked = false;		
		
		// Binding here also runs updateVisibility, so the form opens on the category buttons.
		bindViews();
        
        if(databaseStatus == 0 || databaseBroken)
        {
        	//Delete existing broken database
    		File databasefile = new File(FoodDatabase.databaseDirectory+"fooddata");
    		// Removes the copy in the database directory and the app-private database with its
    		// SQLite -shm and -wal side files, so the next open starts from nothing.
    		databasefile.delete();
    		databasefile = context.getFileStreamPath("fooddata");
    		databasefile.delete();
    		databasefile = context.getFileStreamPath("fooddata-shm");
    		databasefile.delete();
    		databasefile = context.getFileStreamPath("fooddata-wal");
    		databasefile.delete();
    		
    		// With databaseBroken set, the database is reopened and InLineDatabaseLoadTask started
    		// with no arguments; otherwise a dialog that cannot be cancelled is shown, with its
    		// one button handled by InLineDataBaseErrorFinishListener.
    		if(databaseBroken)
    		{
    			//Reopen database
    			app.sessions[10].foodDataDb.reopenDatabase();
    			
    			//Try load database again
        		new InLineDatabaseLoadTask(this).execute(new String[0]);
    		}
    		else
    		{
		        //Display broken database notice
	        	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("Database error");
				builder.setCancelable(false);
				builder.setPositiveButton(R.string.eula_accept,new InLineDataBaseErrorFinishListener(this));
				
				builder.setMessage(FoodDatabase.currentDatabaseName);
				
				builder.setMessage("The food database did not install correctly, please restart the program to correct this, if error persists please reinstall the application and contact support at :\n\n help@fooddb.example");
				
				AlertDialog dialog = builder.create();
				dialog.show();
    		}
        }
        
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		activity = this;
		context = this;
		app = (MyApplication) this.getApplication();
		
		// onPause ends the session, so it is started again and the database reopened on every
		// resume.
		app.startSession(10, activity, context);
				
		try {
			app.sessions[10].foodDataDb.openFoodDatabase(context);
			
			databaseStatus = app.sessions[10].foodDataDb.getFoodCount();
		} catch (IOException e) {
			e.printStackTrace();
			databaseStatus = 0;
		} catch (SQLiteException e2) {
			e2.printStackTrace();
			databaseStatus = 0;
		}
		
		
		
		//Load measurement preference
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		// The preference is stored as a string; parseIntOrZero turns it into the mode number.
		String oldUnitMode = settings.getString("measurementSelected", "0");
		unitMode = PointCalcUtils.parseIntOrZero(oldUnitMode);
		
		dataVersion = app.sessions[10].generalDb.getCountry();
		
		// Collapses the stored mode to two values: ZERO_OPTION and SIX_OPTION both become
		// ZERO_OPTION, and any other value becomes ONE_OPTION.
		if((unitMode!=PointCalcUtils.ZERO_OPTION.intValue())&&(unitMode!=PointCalcUtils.SIX_OPTION.intValue()))
		{
			unitMode = PointCalcUtils.ONE_OPTION;
		}
		else
		{
			unitMode = PointCalcUtils.ZERO_OPTION;
		}
		
		// saveState must read the old views before bindViews replaces the content view;
		// restoreState then writes the values into the new views.
		saveState();
		bindViews();
		restoreState();
		// Without extras the EULA dialog goes to the parent activity, with extras to this one.
		if(!hasExtras)
		DatabaseEulaDialog.showEulaIfNeeded(activity.getParent());
		else
		DatabaseEulaDialog.showEulaIfNeeded(activity);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any search or cleanup still waiting out its delay is cancelled below, so none runs after
		// the session ends.
		app = (MyApplication) activity.getApplication();
		//Remove handlers
		if(localHandler!=null)
			localHandler.removeCallbacks(localSearchTask);
		if(cleanupHandler!=null)
			cleanupHandler.removeCallbacks(cleanupTask);
		if(onlineHandler!=null)
			onlineHandler.removeCallbacks(onlineSearchTask);
		
		//Dismiss the progress dialog if it is showing
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Ends session 10, pairing with startSession in onCreate and onResume.
		app.endSession(10);
	}
	
	@Override
	public void startManagingCursor(Cursor c) {
		// Cursor management is passed to the framework only on SDK 10 and lower; on later versions
		// cursors given here are not managed by the activity.
		if(Build.VERSION.SDK_INT<=10)
		{
			super.startManagingCursor(c);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		app = (MyApplication) activity.getApplication();
		//Remove handlers
		if(localHandler!=null)
			localHandler.removeCallbacks(localSearchTask);
		if(cleanupHandler!=null)
			cleanupHandler.removeCallbacks(cleanupTask);
		if(onlineHandler!=null)
			onlineHandler.removeCallbacks(onlineSearchTask);
		
		//Dismiss the progress dialog if it is showing
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		app.endSession(10);
	}
    
    final void refreshLayout()
	{
		updateVisibility();
	}

	private void bindViews() 
	{
        // setContentView replaces every view, so each field below is looked up and each listener
        // reattached on every call.
        setContentView(R.layout.activity_database_inlineview);
        
        searchField = (EditText) findViewById(R.id.activity_database_search);
        searchField.setOnEditorActionListener(new EditorDoneListener(this));
        
        searchGoButton = (Button) findViewById(R.id.activity_database_search_go_btn);
        searchGoButton.setOnClickListener(new InputDoneClickListener(this));
        
        searchCancelButton = (Button) findViewById(R.id.activity_database_search_cancel_btn);
        searchCancelButton.setOnClickListener(new InLineDataBaseCloseClickListener(this));
        
        builtInCheckBox = (CheckBox) findViewById(R.id.activity_database_search_checkbox);
        builtInCheckBox.setOnCheckedChangeListener(onCheckedListener);
        
        typeSearchPromptText = (TextView) findViewById(R.id.activity_database_typesearch_prompt);
        
        chooseCategoryText = (TextView) findViewById(R.id.activity_database_choosecategorytext);
        
        browseText = (TextView) findViewById(R.id.activity_database_tobrowsetext);
        
        // Cleared first because bindViews runs again on resume and on configuration changes.
        categoryButtons.clear();
        categoryIds.clear();
        // Buttons cat1 to cat23 map to category ids 1 to 23 in the same order.
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat1));
        categoryIds.add(1);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat2));
        categoryIds.add(2);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat3));
        categoryIds.add(3);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat4));
        categoryIds.add(4);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat5));
        categoryIds.add(5);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat6));
        categoryIds.add(6);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat7));
        categoryIds.add(7);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat8));
        categoryIds.add(8);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat9));
        categoryIds.add(9);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat10));
        categoryIds.add(10);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat11));
        categoryIds.add(11);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat12));
        categoryIds.add(12);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat13));
        categoryIds.add(13);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat14));
        categoryIds.add(14);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat15));
        categoryIds.add(15);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat16));
        categoryIds.add(16);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat17));
        categoryIds.add(17);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat18));
        categoryIds.add(18);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat19));
        categoryIds.add(19);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat20));
        categoryIds.add(20);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat21));
        categoryIds.add(21);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat22));
        categoryIds.add(22);
        
        categoryButtons.add((Button) findViewById(R.id.btn_database_cat23));
        categoryIds.add(23);
        
        for(int i=0; i<categoryButtons.size(); i++)
        {
        	// Each button gets its own ItemPickerClickListener bound to this form.
        	categoryButtons.get(i).setOnClickListener(new ItemPickerClickListener(this));
        }
        
        categoryScrollView = (ScrollView) findViewById(R.id.scrollview);
        
        backButton = (ImageButton) findViewById(R.id.database_back_button);
		backButton.setOnClickListener(new ReloadClickListener(this));
		
		minusPageButton = (ImageButton) findViewById(R.id.database_btn_minuspage);
		plusPageButton = (ImageButton) findViewById(R.id.database_btn_pluspage);
		
		minusPageButton.setOnClickListener(new InlinePrevPageListener(this));
		plusPageButton.setOnClickListener(new PageNextClickListener(this));
		
		resultsAmountText = (TextView) findViewById(R.id.diary_results_amount);
		
		truncatedText = (TextView) findViewById(R.id.activity_database_truncated_txt);
		
		clickEntryText = (TextView) findViewById(R.id.activity_database_clickonentry_txt);
		
		resultsListView = (ListView) findViewById(R.id.database_mainListView);
        
        // Applies the current showingCategories mode to the freshly bound views.
        updateVisibility();
        
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		saveState();
		
		bindViews();
		
		restoreState();
	}
	
	@Override
    public boolean onSearchRequested() 
    {
         // When the parent is a TabActivity, the search request is handed to it.
         if (getParent() instanceof TabActivity) 
         {
            return (((TabActivity) getParent()).onSearchRequested());
         }
		return super.onSearchRequested();
    }
	
	/**
	 * Reads the checkbox, search text and truncated note from the current views, skipping any view
	 * not yet bound.
	 */
	private void saveState()
	{
		if(builtInCheckBox!=null)
			builtInChecked = builtInCheckBox.isChecked();
		if(searchField!=null)
			searchText= PointCalcUtils.getTextOrEmpty(searchField);
		if(truncatedText!=null)
			truncatedVisibility = truncatedText.getVisibility();
	}
	
	private void restoreState()
	{
		// Runs after bindViews, whose updateVisibility empties the field in category mode, so the
		// saved text is put back.
		if(searchField!=null)
			searchField.setText(searchText);
		// In category mode updateVisibility has already hidden the note, so only results mode
		// restores the page text and note visibility.
		if(!showingCategories)
		{
			updatePageText();
			if(truncatedText!=null)
				truncatedText.setVisibility(truncatedVisibility);
		}
		if(builtInCheckBox!=null)
			builtInCheckBox.setChecked(builtInChecked);
	}
	
	final void updateVisibility() 
	{
		// Does nothing until bindViews has found these views.
		if(searchField!=null&&resultsListView!=null&&chooseCategoryText!=null&&browseText!=null)
		{
			int resultsVisibility;
			int categoryTextVisibility;
			boolean categoriesClickable;
			if(showingCategories)
			{
				categoriesClickable = true;
				
				// Returning to categories also hides the truncated note and empties the search
				// text.
				categoryTextVisibility = View.VISIBLE;
				resultsVisibility = View.INVISIBLE;
				truncatedText.setVisibility(View.INVISIBLE);
				
				//Clear search text field
				searchField.setText("");
			}
			else
			{
				categoriesClickable = false;
				
				categoryTextVisibility = View.INVISIBLE;
				// The adapter and item click listener are reattached each time results are shown,
				// since bindViews creates a new ListView.
				resultsVisibility = View.VISIBLE;
				
				//Prepare listview and attach onItemClick listener
				resultsListView.setAdapter(resultsAdapter);
				resultsListView.setOnItemClickListener(itemClickListener);
			}
			
			chooseCategoryText.setVisibility(categoryTextVisibility);
			
			//Show or hide the category buttons and the browse text
			browseText.setVisibility(categoryTextVisibility);
			// In results mode the category buttons are made unclickable as well as hidden.
			for(int i=0; i<categoryButtons.size(); i++)
			{
				categoryButtons.get(i).setVisibility(categoryTextVisibility);
				categoryButtons.get(i).setClickable(categoriesClickable);
			}
			categoryScrollView.setVisibility(categoryTextVisibility);
			
			backButton.setVisibility(resultsVisibility);
			
			minusPageButton.setVisibility(resultsVisibility);
			plusPageButton.setVisibility(resultsVisibility);
			
			resultsAmountText.setVisibility(resultsVisibility);
			clickEntryText.setVisibility(resultsVisibility);
			
			resultsListView.setVisibility(resultsVisibility);
		}
	}
	
	/**
	 * Searches need at least two characters. A checked box or forceBuiltIn queues the local task and
	 * an unchecked box queues the online task.
	 */
	final void startSearch()
	{
		// searchField.length() counts the field's characters, so a one-letter entry shows the
		// toast and queues nothing.
		if(searchField!=null&&searchField.length()>=2)
		{
			
			if(builtInCheckBox.isChecked()||forceBuiltIn)
			{	
				if(localHandler==null)
					localHandler = new Handler();
				if(localHandler!=null)
				{
					// Removing the pending task before posting again means repeated triggers
					// within 700 ms run the search once.
					localHandler.removeCallbacks(localSearchTask);
					localHandler.postDelayed(localSearchTask, 700);
					// Any earlier spinner is dismissed so only one shows; runLocalSearch dismisses
					// the new one when it finishes.
					if(progressDialog!=null)
						progressDialog.dismiss();
					
					//Show busy box
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("Retrieving Items ...");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();
					
				}
			}
			else
			{
				if(onlineHandler==null)
					onlineHandler = new Handler();
				if(onlineHandler!=null)
				{
					// Same debounce for the online task; fetchOnlineResults dismisses this spinner
					// at its end.
					onlineHandler.removeCallbacks(onlineSearchTask);
					onlineHandler.postDelayed(onlineSearchTask, 700);
					if(progressDialog!=null)
						progressDialog.dismiss();
	
					//Show busy box
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("Searching Online Database ...");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.show();
				}
			}
		}
		else
		{
			//Search string too short
			Toast.makeText(context, "Search strings must be at least two characters in length", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reads the search field, queries the local database, fills the item lists and switches the
	 * screen to the results list.
	 */
	static void runLocalSearch(Form_InLineDataBase base)
	{
		if(base.truncatedText!=null)
			base.truncatedText.setVisibility(View.INVISIBLE);
		// Skips the search when a needed view, the session or the adapter is missing.
		if(base.searchField!=null&&base.app.sessions[10]!=null&&resultsAdapter!=null&&base.resultsListView!=null&&base.truncatedText!=null)
		{
			base.searchText = PointCalcUtils.getTextOrEmpty(base.searchField);
			
			//Remove quote, wildcard and bracket characters from the search text
			String raw = base.searchText;
			// The buffer starts at the raw length and shrinks by one per removed character, while
			// pos writes kept characters to the front; pos stays below the length because both
			// subtract the same removals. Example: ab*c gives length 4, the * cuts it to 3, and c
			// lands at index 2, giving abc.
			StringBuffer cleaned = new StringBuffer(raw.length());
			cleaned.setLength(raw.length());
			int pos = 0;
			for(int i=0; i<raw.length(); i++)
			{
				char ch = raw.charAt(i);
				if(ch!='"'&&ch!='%'&&ch!='\''&&ch!='*'&&ch!='('&&ch!=')')
				{
					cleaned.setCharAt(pos, ch);
					pos++;
				}
				else
				{
					cleaned.setLength(cleaned.length()-1);
				}
			}
			base.searchText = cleaned.toString();
			
			boolean truncated;
			// Fuzzy mode runs three queries: whole name, then words with the second flag false,
			// then words with it true. Each query's rows must be read by loadResults or
			// appendResults before the next query runs, as those read rows by index. A first or
			// second query returning exactly 75 rows shows the truncated note.
			if(base.fuzzyMatch)
			{
				int nameMatches = base.app.sessions[10].foodDataDb.searchFoodsByName(base.searchText, base.fuzzyMatch, false);
				base.resultCount = base.loadResults(nameMatches);
				truncated = nameMatches == 75;
				int partialMatches = base.app.sessions[10].foodDataDb.searchFoodsByWords(base.searchText, false, base.fuzzyMatch);
				if(partialMatches == 75)
					truncated = true;
				base.resultCount = base.appendResults(partialMatches) + base.resultCount;
				int extendedMatches = base.app.sessions[10].foodDataDb.searchFoodsByWords(base.searchText, true, base.fuzzyMatch);
				base.resultCount = base.appendResults(extendedMatches) + base.resultCount;
			}
			else
			{
				// The first query loads the results and the rest append to them. With forceBuiltIn
				// set, only this first query runs.
				base.resultCount = base.loadResults(base.app.sessions[10].foodDataDb.searchFoodsByName(base.searchText, base.fuzzyMatch, true));
				if(!base.forceBuiltIn)
				{
					base.resultCount = base.appendResults(base.app.sessions[10].foodDataDb.searchFoodsByName(base.searchText, base.fuzzyMatch, false)) + base.resultCount;
					int partialMatches = base.app.sessions[10].foodDataDb.searchFoodsByWords(base.searchText, false, base.fuzzyMatch);
					base.resultCount = base.appendResults(partialMatches) + base.resultCount;
				}
				// Non-fuzzy searches never show the truncated note.
				truncated = false;
			}
			// forceBuiltIn lasts for one search only.
			base.forceBuiltIn = false;
			// The queries can return the same food more than once; removeDuplicates keeps only its
			// first row.
			base.removeDuplicates();
			if(truncated)
				base.truncatedText.setVisibility(View.VISIBLE);
			// Expects startSearch or showOnlineResults to have left a spinner in progressDialog.
			base.progressDialog.dismiss();
			base.progressDialog = null;
			// Leaving category mode needs a relayout; when results are already shown only the data
			// and page text change.
			if(base.showingCategories)
			{
				base.showingCategories = false;
				base.refreshLayout();
			}
			base.updatePageRange();
			resultsAdapter.notifyDataSetChanged();
			// Scrolls back to the first row of the new results.
			base.resultsListView.setSelection(0);
		}
	}
	
	/**
	 * Loads every food in selectedCategory into the item lists and shows them. It starts session
	 * 10 again before querying, clears searchText so a later restoreState shows an empty field,
	 * and expects the caller to have shown a spinner in progressDialog.
	 */
	static void loadSelectedCategory(Form_InLineDataBase base)
	{
		base.activity = base;
		base.context = base;
		base.app = (MyApplication) base.getApplication();
		base.app.startSession(10, base.activity, base.context);
		int count = base.app.sessions[10].foodDataDb.loadFoodsByCategory(base.selectedCategory);
		base.searchText = "";
		base.resultCount = base.loadResults(count);
		base.showingCategories = false;
		base.updateVisibility();
		base.updatePageRange();
		resultsAdapter.notifyDataSetChanged();
		base.progressDialog.dismiss();
		base.progressDialog = null;
	}
	
	/**
	 * Posted through cleanupHandler; onPause and onDestroy cancel it.
	 */
	Runnable cleanupTask = new InlineReloadRunnable(this);
	
	/**
	 * Replaces the item lists with the first limit rows of the query foodDataDb last ran, and
	 * returns limit unchanged. Column 0 becomes the id, column 13 the type, and
	 * buildItemDescription the description. In fuzzy mode each score is the similarity of
	 * searchText to the name before its first parenthesis, and rows are sorted so the lowest
	 * score, the closest match, comes first.
	 */
	final int loadResults(int limit) 
	{

		//Empty the item ArrayLists
		itemIds.clear();
		itemNames.clear();
		itemTypes.clear();
		itemDescriptions.clear();
		itemScores.clear();
		
		int count = limit;
				
		//Load items into ArrayLists
		
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> types = new ArrayList<Integer>();
		ArrayList<String> descriptions = new ArrayList<String>();
		ArrayList<Float> scores = new ArrayList<Float>();
		
		float score;
		String text;
		
		for(int i=0; i<count; i++)
		{
			ids.add(app.sessions[10].foodDataDb.getIntValue(i, 0));
			
			text = app.sessions[10].foodDataDb.getFoodName(i);
			
			score = 0;
			
			if(fuzzyMatch)
				score = 0 + similarity(searchText, stripParenthesis(text));
			
			names.add(text);
			types.add(app.sessions[10].foodDataDb.getIntValue(i, 13));
			scores.add(score);
			descriptions.add(buildItemDescription(i));
		}
		
		//Sort results if search type is fuzzy
		if(fuzzyMatch)
		{
			//Sort results on score
			boolean ordered = false;
			float buffer5;
			int buffer1;
			String buffer2;
			int buffer3;
			String buffer4;
			// Bubble sort: passes repeat until one swaps nothing, moving all five values of a row
			// together so the lists stay parallel. Equal scores are not swapped, so ties keep
			// query order.
			while(!ordered)
			{
				ordered=true;
				for(int i=0; i<ids.size()-1; i++)
			
				{
					if (scores.get(i)>scores.get(i+1))
					{
						ordered = false;
						buffer1 = ids.get(i);
						buffer2 = names.get(i);
						buffer3 = types.get(i);
						buffer4 = descriptions.get(i);
						buffer5 = scores.get(i);
						
						ids.set(i, ids.get(i+1));
						names.set(i, names.get(i+1));
						types.set(i, types.get(i+1));
						descriptions.set(i, descriptions.get(i+1));
						scores.set(i, scores.get(i+1));
						
						ids.set(i+1, buffer1);
						names.set(i+1, buffer2);
						types.set(i+1, buffer3);
						descriptions.set(i+1, buffer4);
						scores.set(i+1, buffer5);
					}
				}
			}
		}
		
		for(int i=0; i<ids.size(); i++)
		{
			itemIds.add(ids.get(i));
			itemNames.add(names.get(i));
			itemTypes.add(types.get(i));
			itemDescriptions.add(descriptions.get(i));
			itemScores.add(scores.get(i));
		}

		return count;
	}	
	
	/**
	 * Builds the text shown under a result row from row index of the last query. OVERRIDE_MARKED
	 * rows show points with an optional quantity x size portion; other rows show points and a
	 * portion size in the current unit mode.
	 */
	private String buildItemDescription(int index)
	{
		StringBuilder sb = new StringBuilder();
		
		int type = app.sessions[10].foodDataDb.getIntValue(index, 13);
		//Find serving type and size
		int servingType = app.sessions[10].foodDataDb.getIntValue(index, 9);
		int servingSize = -1;
		int servingTypeLocal = 0;
		
		// A LIMIT_9 serving type uses the SIX_OPTION and SEVEN_OPTION pair, any other the
		// ZERO_OPTION and ONE_OPTION pair; unitMode equal to ZERO_OPTION picks the first of the
		// pair.
		if(servingType == PointCalcUtils.LIMIT_9.intValue())
		{
			if(unitMode==PointCalcUtils.ZERO_OPTION.intValue())
			{
				servingTypeLocal = PointCalcUtils.SIX_OPTION;
			}
			else
			{
				servingTypeLocal = PointCalcUtils.SEVEN_OPTION;
			}
		}
		else
		{
			if(unitMode==PointCalcUtils.ZERO_OPTION.intValue())
			{
				servingTypeLocal = PointCalcUtils.ZERO_OPTION;
			}
			else
			{
				servingTypeLocal = PointCalcUtils.ONE_OPTION;
			}
		}
		
		float points;
		
		// TYPE_SIMPLE rows always show 0 points.
		if(type == PointCalcUtils.TYPE_SIMPLE.intValue())
		{
			points = 0;
		}
		else if(type == PointCalcUtils.OVERRIDE_MARKED.intValue())
		{
			//Fixed points, choose between the two points fields
			int pointsA = app.sessions[10].foodDataDb.getIntValue(index, 11);
			int pointsB = app.sessions[10].foodDataDb.getIntValue(index, 12);
			
			// The constant comparison picks which points column is preferred; the other is used
			// only when the preferred one is 0 and it is not. Example: pointsA 0 and pointsB 4
			// with A preferred gives 4; both 0 gives 0.
			if(PointCalcUtils.OPTION_ZERO_B==PointCalcUtils.DAY_OPTION_3||PointCalcUtils.OPTION_ZERO_B==PointCalcUtils.DAY_OPTION_6)
			{
				//Use pointsA as baseline points
				//determine non zero value, A or B
				if(pointsA!=0 || pointsB==0)
				{
					points = pointsA;
				}
				else
				{
					points = pointsB;
				}
			}
			else
			{
				//Use pointsB as baseline points
				//determine non zero value, A or B
				if(pointsB!=0 || pointsA==0)
				{
					points = pointsB;
				}
				else
				{
					points = pointsA;
				}
			}
		}
		else
		{
			//type points
			float p = app.sessions[10].foodDataDb.getFloatValue(index, 3);
			float c = app.sessions[10].foodDataDb.getFloatValue(index, 4);
			float f = app.sessions[10].foodDataDb.getFloatValue(index, 5);
			float x = app.sessions[10].foodDataDb.getFloatValue(index, 6);
			servingSize = app.sessions[10].foodDataDb.getIntValue(index, 8);
			// Columns 3 to 6, column 7 and the column-8 serving size feed calcPointsTotal.
			points = PointCalcUtils.calcPointsTotal(p, c, f, x, app.sessions[10].foodDataDb.getIntValue(index, 7), servingSize);
		}
		
		//Compile the description sb to include points and serving size
		if(type!=PointCalcUtils.OVERRIDE_MARKED.intValue())
		{	
			servingSize = app.sessions[10].foodDataDb.getIntValue(index, 8);
			
			String ptsString = context.getString(R.string.manager_favourites_propoints);
			
			sb.append(ptsString);
			
			sb.append(Float.toString(points));
			
			sb.append(" , ");
			
			String portionStr = context.getString(R.string.database_portionsize);
			sb.append(portionStr);
			sb.append(" ");
			
			// When servingTypeLocal is SIX_OPTION or ZERO_OPTION the stored size prints unchanged,
			// as a float such as 100.0; otherwise it is divided by the factor noted on each line
			// and rounded with roundTo2dp.
			if(servingTypeLocal==PointCalcUtils.SIX_OPTION.intValue()||servingTypeLocal==PointCalcUtils.ZERO_OPTION.intValue())
			{
				sb.append(Float.toString(servingSize));
			}
			else
			{
				float size;
				
				if(servingType==PointCalcUtils.LIMIT_9.intValue())
				{
					size = servingSize/29.57353F; //ML to converted to Fl Ozs
					size = PointCalcUtils.roundTo2dp(size);
					sb.append(Float.toString(size));
				}
				else
				{
					// Example: a size of 100 becomes 100 / 28.349524, about 3.527, before
					// rounding.
					size = servingSize/28.349524F;  //G converted to Ozs
					size = PointCalcUtils.roundTo2dp(size);
					sb.append(Float.toString(size));
				}
			}
			
			sb.append(" ");
			
			// Matches servingTypeLocal against literal values; an unmatched value adds no unit
			// text after the space.
			switch(servingTypeLocal)
			{
				case 0://grams
					sb.append(context.getString(R.string.general_grams));
					break;
				case 1://ozs
					sb.append(context.getString(R.string.general_ozs));
					break;
				case 2://table spoon
					sb.append(context.getString(R.string.general_tbsp));
					break;
				case 3://items
					sb.append(context.getString(R.string.general_items));
					break;
				case 4://cups
					sb.append(context.getString(R.string.general_cups));
					break;
				case 5://tea spoons
					sb.append(context.getString(R.string.general_tsp));
					break;
				case 6://millilitres
					sb.append(context.getString(R.string.general_ml));
					break;
				case 7://fluid ozs
					sb.append(context.getString(R.string.general_floz));
					break;
				default:
					break;
			}
			
		}
		else
		{
			//Compile string with points * quantity x serving size
			String ptsString = context.getString(R.string.manager_favourites_propoints);
			sb.append(ptsString);
			sb.append(Float.toString(points));
			
			//Only describe the portion when quantity or serving size is set
			int quantity = app.sessions[10].foodDataDb.getIntValue(index, 3);
			// For these rows column 3 above and columns 4 and 5 below are read as quantity, weight
			// type and serving type index, not as the values calculated rows use.
			servingSize = app.sessions[10].foodDataDb.getIntValue(index, 8);
			int weightType = app.sessions[10].foodDataDb.getIntValue(index, 4);
			int servingTypeIndex = app.sessions[10].foodDataDb.getIntValue(index, 5);
			
			Resources res = context.getResources();
			
			// The portion is written only when quantity or serving size is nonzero. Example:
			// quantity 2 and size 30 give " - 2 x 30", then the weight and serving labels when
			// their indexes are below the array limits.
			if(quantity!= 0 || servingSize != 0)
			{	
				sb.append(" - ");
				sb.append(Integer.toString(quantity));
				sb.append(" x ");
				sb.append(Integer.toString(servingSize));
				
				//Get fixed weight types string array
				String[] fixedWeightTypes = res.getStringArray(R.array.fixedFoodWeights);
				//Get weight type string
				if(weightType < PointCalcUtils.LIMIT_FIXED_WEIGHTS.intValue())
				{
					// Indexes at or above the limit add no label.
					sb.append(" ");
					sb.append(fixedWeightTypes[weightType]);
					sb.append(" ");
				}
				
				//Get serving type string array
				String[] servingTypes = res.getStringArray(R.array.fixedServingTypes);
				//Get serving type string
				if(servingTypeIndex < PointCalcUtils.LIMIT_SERVING_TYPES.intValue())
				{
					sb.append(" ");
					sb.append(servingTypes[servingTypeIndex]);
				}
			}
		
		}
		
		return sb.toString();
	}
	
	/**
	 * Keeps the first row for each id and removes later rows with that id from all five lists,
	 * lowering resultCount each time. The loops run on resultCount, so it must equal the list
	 * length on entry. Example: ids 5,7,5,5 become 5,7 with resultCount 2.
	 */
	final void removeDuplicates()
	{
		
		//Remove duplicate entries
		
		int i = 0;
		
		while (i<resultCount-1)
		{		
			int id = itemIds.get(i);
			int c = i+1;
			
			while (c<resultCount)
			{						
				// id is an int, so the Integer from the list is unboxed and compared by value.
				if (id==itemIds.get(c))
				{							
					itemNames.remove(c);
					itemIds.remove(c);
					itemTypes.remove(c);
					itemDescriptions.remove(c);
					itemScores.remove(c);
					
					resultCount -= 1;
					// The next row has moved into slot c, so compare it too.
					c--;
				}
				c++;
			}					
			i++;
		}		
	}
	
	//Levenshtein distance algorithm
	private static float similarity(CharSequence first, CharSequence second) 
	{	      
		int m = first.length();
	    int n = second.length();
	    // d[i][j] is the edit distance between the first i characters of first and the first j of
	    // second; row and column 0 count pure deletions or insertions.
	    int[][] d = new int[m+1][n+1];
	         
	    for (int i = 0; i <= m; i++)
	    {
	        d[i][0] = i;
	    }
	     
	    for (int j = 0; j <= n; j++)
	    {
	        d[0][j] = j;
	    }
	     
	    for (int j = 1; j <= n; j++) 
	    {
	        for (int i = 1; i <= m; i++) 
	        {
	            if (first.charAt(i-1) == second.charAt(j-1)) 
	            {
	                d[i][j] = d[i-1][j-1];
	            }
	            else {
	                    // Cheapest of a deletion, an insertion or a substitution, each costing 1.
	                    d[i][j] = min(d[i-1][j]+1, d[i][j-1]+1, d[i-1][j-1]+1);
	                 }
	        }
	    }	
	    
	    // The distance is divided by the shorter length, or by first's length when equal, so lower
	    // means closer. Example: cat against cart has distance 1, divided by 3 gives about 0.333.
	    float costDistance = d[m][n];
	    
	    if(first.length()>second.length())
	    {	    	
	    	costDistance = costDistance / second.length();
	    }
	    else
	    {	    	
	    	costDistance = costDistance / first.length();
	    }
	    
	    return costDistance;
	}
	
	/**
	 * Reads rows like loadResults but adds them after the existing ones without clearing. Each
	 * batch is sorted only within itself, so in fuzzy mode batches keep query order. Returns limit
	 * unchanged, which runLocalSearch adds to resultCount before removeDuplicates.
	 */
	final int appendResults(int limit) 
	{

		int count = limit;
		int id;
		float score;
		String text;
		
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> types = new ArrayList<Integer>();
		ArrayList<String> descriptions = new ArrayList<String>();
		ArrayList<Float> scores = new ArrayList<Float>();
				
		//Load items into ArrayLists
		for(int i=0; i<count; i++)
		{
			id = app.sessions[10].foodDataDb.getIntValue(i, 0);
			ids.add(id);
			text = app.sessions[10].foodDataDb.getFoodName(i);
			score = 0;
			if(fuzzyMatch)
				score = 0 + similarity(searchText, stripParenthesis(text));
			names.add(text);
			types.add(app.sessions[10].foodDataDb.getIntValue(i, 13));
			scores.add(score);
			descriptions.add(buildItemDescription(i));
		}
		
		//Sort results if search type is fuzzy
		if(fuzzyMatch)
		{
			//Sort results on score
			boolean ordered = false;
			float buffer5;
			int buffer1;
			String buffer2;
			int buffer3;
			String buffer4;
			while(!ordered)
			{
				ordered=true;
				for(int i=0; i<ids.size()-1; i++)
			
				{
					if (scores.get(i)>scores.get(i+1))
					{
						ordered = false;
						buffer1 = ids.get(i);
						buffer2 = names.get(i);
						buffer3 = types.get(i);
						buffer4 = descriptions.get(i);
						buffer5 = scores.get(i);
						
						ids.set(i, ids.get(i+1));
						names.set(i, names.get(i+1));
						types.set(i, types.get(i+1));
						descriptions.set(i, descriptions.get(i+1));
						scores.set(i, scores.get(i+1));
						
						ids.set(i+1, buffer1);
						names.set(i+1, buffer2);
						types.set(i+1, buffer3);
						descriptions.set(i+1, buffer4);
						scores.set(i+1, buffer5);
					}
				}
			}
		}
		
		//append to main lists
		for(int i=0; i<ids.size(); i++)
		{
			itemIds.add(ids.get(i));
			itemNames.add(names.get(i));
			itemTypes.add(types.get(i));
			itemDescriptions.add(descriptions.get(i));
			itemScores.add(scores.get(i));
		}
		
		return count;
	}
	
	/**
	 * Trims and drops everything from the first parenthesis on, so "Apple (raw) " compares as
	 * "Apple"; a name without one is only trimmed.
	 */
	private static String stripParenthesis(String eval)
	{
		eval = eval.trim();
		int start = eval.indexOf("(");
		
		if(start!=-1)
		{
			eval = eval.substring(0, start).trim();
		}
		
		return eval;
	}
	
	/**
	 * These tasks and listeners are built at field initialisation with this form; the task fields
	 * are what startSearch posts and onPause removes.
	 */
	Runnable localSearchTask = new InlineSearchRunnable(this);
	
	private Runnable onlineSearchTask = new InlineRefreshRunnable(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new InlineItemClickListener(this);
	
	private final CompoundButton.OnCheckedChangeListener onCheckedListener = new SearchModeCheckListener(this); 

	/**
	 * Smallest of three ints, for the edit-distance step.
	 */
	private static int min(int a, int b, int c) 
	{
        return (int) Math.min(a, Math.min(b, c));
    }

	/**
	 * Resets to the first page: rows 1 to min(resultCount, 15). Example: 40 results give 1 to 15
	 * of 40, and none give 0 to 0 of 0.
	 */
	final void updatePageRange() {
		pageStart = 1;
		if(resultCount<pageSize) pageEnd = resultCount;
		else pageEnd = pageSize;
		updatePageText();
	}
	
	final void updatePageText()
	{
		String pageMessage = context.getString(R.string.database_displaying);
		pageMessage += " ";
		
		// With no results the start shows 0 instead of 1.
		if(pageEnd == 0 && resultCount == 0) pageMessage += "0";
		else pageMessage += Integer.toString(pageStart);

		pageMessage += " ";
		pageMessage += context.getString(R.string.database_to);
		pageMessage += " ";
		pageMessage += Integer.toString(pageEnd);
		pageMessage += " ";
		pageMessage += context.getString(R.string.database_of);
		pageMessage += " ";
		pageMessage += Integer.toString(resultCount);
		
		if(resultsAmountText!=null)
			resultsAmountText.setText(pageMessage);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back from the results list returns to the categories and is consumed; from the
		// categories it goes to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			if(!showingCategories)
			{
				showingCategories=true;
				updateVisibility();
				return true;
			}
			else
			{
				return super.onKeyDown(keyCode, event);
			}
		}
		else if(keyCode==KeyEvent.KEYCODE_SEARCH)
		{
			// Hides the soft keyboard before searching; the key still goes on to the default
			// handling.
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
			startSearch();
			
			return super.onKeyDown(keyCode, event);
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
    }
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Create the menu, the creation does the rest
		MenuHelper.createMenu(menu);
									
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// User clicked on menu selection
        if (MenuHelper.handleItem(item,activity)) {
              return true;
        }
        
        return super.onOptionsItemSelected(item);

	}
	
	/**
	 * Lists the online reply if fetchOnlineResults succeeded, otherwise falls back to a local
	 * search. fetchOnlineResults cleared the item lists, so online rows are the only ones; their
	 * ids are positions 0 to onlineCount - 1, and each score is -1234 to mark an online row.
	 */
	static void showOnlineResults(Form_InLineDataBase base)
	{
		if(base.onlineLoaded)
		{
			// 25 or more records show the truncated note.
			boolean truncated = base.onlineCount >= 25;
			for(int i=0; i<base.onlineCount; i++)
			{
				itemIds.add(i);
				itemNames.add(onlineNames.get(i) + " , " + onlineServingSizes.get(i));
				itemTypes.add(onlineOverrides.get(i));
				itemDescriptions.add(onlineDescriptions.get(i));
				//Marker score for online entries
				itemScores.add(-1234.0F);
			}
			if(truncated)
				base.truncatedText.setVisibility(View.VISIBLE);
			else
				base.truncatedText.setVisibility(View.INVISIBLE);
			// Taken from onlineCount so the page summary matches the rows added here.
			base.resultCount = base.onlineCount;
			if(base.showingCategories)
			{
				base.showingCategories = false;
				base.refreshLayout();
			}
			base.updatePageRange();
			resultsAdapter.notifyDataSetChanged();
			base.resultsListView.setSelection(0);
			return;
		}
		
		//Online search failed, fall back to the local search
		Toast.makeText(base.context, R.string.database_erroronline, Toast.LENGTH_LONG).show();
		// Checking the box makes later startSearch calls run locally; the local search is queued
		// with the same 700 ms delay. fetchOnlineResults already dismissed the earlier spinner, so
		// a new one is made.
		base.builtInCheckBox.setChecked(true);
		if(base.localHandler==null)
			base.localHandler = new Handler();
		if(base.localHandler!=null)
		{
			base.localHandler.removeCallbacks(base.localSearchTask);
			base.localHandler.postDelayed(base.localSearchTask, 700);
			
			//Show busy box
			base.progressDialog = new ProgressDialog(base);
			base.progressDialog.setMessage("Retrieving Items ...");
			base.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			base.progressDialog.show();
		}
	}
	
	/**
	 * Runs the online query on the calling thread and stores the reply in the online lists.
	 * onlineLoaded stays false on no network, a status other than 200, a reply without a header
	 * row, or any exception. The spinner is dismissed at the end in every case.
	 */
	static void fetchOnlineResults(Form_InLineDataBase base)
	{
		ConnectivityManager connectivity = (ConnectivityManager) base.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active, available and connected network: nothing is cleared and onlineLoaded is
		// false.
		if(!(connectivity.getActiveNetworkInfo()!=null&&connectivity.getActiveNetworkInfo().isAvailable()&&connectivity.getActiveNetworkInfo().isConnected()))
		{
			base.onlineLoaded = false;
		}
		else
		{
			// Item and online lists are created if null, since onCreate nulls the online ones, and
			// cleared otherwise so the reply replaces earlier results.
			base.onlineLoaded = false;
			base.onlineCount = 0;
			
			//Reset result lists
			if(itemIds==null)
				itemIds = new ArrayList<Integer>();
			else
				itemIds.clear();
			if(itemNames==null)
				itemNames = new ArrayList<String>();
			else
				itemNames.clear();
			if(itemTypes==null)
				itemTypes = new ArrayList<Integer>();
			else
				itemTypes.clear();
			if(itemDescriptions==null)
				itemDescriptions = new ArrayList<String>();
			else
				itemDescriptions.clear();
			if(itemScores==null)
				itemScores = new ArrayList<Float>();
			else
				itemScores.clear();
			if(onlineNames==null)
				onlineNames = new ArrayList<String>();
			else
				onlineNames.clear();
			if(onlineServingSizes==null)
				onlineServingSizes = new ArrayList<String>();
			else
				onlineServingSizes.clear();
			if(onlineProteins==null)
				onlineProteins = new ArrayList<Float>();
			else
				onlineProteins.clear();
			if(onlineCarbs==null)
				onlineCarbs = new ArrayList<Float>();
			else
				onlineCarbs.clear();
			if(onlineFats==null)
				onlineFats = new ArrayList<Float>();
			else
				onlineFats.clear();
			if(onlineFibers==null)
				onlineFibers = new ArrayList<Float>();
			else
				onlineFibers.clear();
			if(onlineOverrides==null)
				onlineOverrides = new ArrayList<Integer>();
			else
				onlineOverrides.clear();
			if(onlineSources==null)
				onlineSources = new ArrayList<Integer>();
			else
				onlineSources.clear();
			if(onlineUserCreated==null)
				onlineUserCreated = new ArrayList<Integer>();
			else
				onlineUserCreated.clear();
			if(onlineDescriptions==null)
				onlineDescriptions = new ArrayList<String>();
			else
				onlineDescriptions.clear();
			if(onlineScores==null)
				onlineScores = new ArrayList<Float>();
			else
				onlineScores.clear();
			if(onlineQuantities==null)
				onlineQuantities = new ArrayList<Integer>();
			else
				onlineQuantities.clear();
			
			HttpClient client = new DefaultHttpClient();
			InputStream content = null;
			try
			{
				HttpGet request = new HttpGet();
				// unitMode picks one of two request addresses; the search text is URL-encoded as
				// UTF-8 and appended.
				String url = base.unitMode == PointCalcUtils.ZERO_OPTION.intValue()
						? "http://www.fooddata.example/barcode31/request_foodv2_grams.php?food_item="
						: "http://www.fooddata.example/barcode31/request_foodv2_ozs.php?food_item=";
				String query = PointCalcUtils.getTextOrEmpty(base.searchField);
				request.setURI(new URI(url + URLEncoder.encode(query, "UTF-8")));
				// Socket timeout of 10000 ms, so a stalled read ends in an exception and
				// onlineLoaded false.
				request.getParams().setParameter("http.socket.timeout", Integer.valueOf(10000));
				HttpResponse response = client.execute(request);
				content = response.getEntity().getContent();
				// The reply is read as CSV in ISO-8859-1 and must start with a header row, since
				// fields are then read by column name.
				Charset charset = Charset.forName("ISO-8859-1");
				CsvReader reader = new CsvReader(content, charset);
				if(response.getStatusLine().getStatusCode()!=200)
				{
					base.onlineLoaded = false;
				}
				else
				{
					try
					{
						if(reader.readHeaders())
							base.onlineLoaded = true;
						else
							base.onlineLoaded = false;
					}
					catch(IOException e)
					{
						e.printStackTrace();
						base.onlineLoaded = false;
						reader = null;
					}
				}
				
				if(base.onlineLoaded)
				{
					try
					{
						while(reader.readRecord())
						{
							// Numbers go through the parse...OrZero helpers; each record adds one
							// entry to every online list, keeping them parallel with onlineCount.
							String name = reader.get("name");
							String servingSize = reader.get("servingsize");
							String proteinText = reader.get("protein");
							String carbsText = reader.get("carbs");
							String fatText = reader.get("fat");
							String fiberText = reader.get("fiber");
							String userCreatedText = reader.get("usercreated");
							String overrideText = reader.get("override");
							String sourceText = reader.get("source");
							base.onlineCount++;
							float protein = PointCalcUtils.parseFloatOrZero(proteinText);
							float carbs = PointCalcUtils.parseFloatOrZero(carbsText);
							float fat = PointCalcUtils.parseFloatOrZero(fatText);
							float fiber = PointCalcUtils.parseFloatOrZero(fiberText);
							int userCreated = PointCalcUtils.parseIntOrZero(userCreatedText);
							int override = PointCalcUtils.parseIntOrZero(overrideText);
							int source = PointCalcUtils.parseIntOrZero(sourceText);
							onlineNames.add(name);
							onlineServingSizes.add(servingSize);
							onlineProteins.add(protein);
							onlineCarbs.add(carbs);
							onlineFats.add(fat);
							onlineFibers.add(fiber);
							onlineUserCreated.add(userCreated);
							onlineOverrides.add(override);
							onlineSources.add(source);
							// Online rows always start with a quantity of 1.
							onlineQuantities.add(1);
							float points;
							// OVERRIDE_MARKED records take fixedPoints of the first number read;
							// others use calcPointsTotal with both last arguments 1.0. The points
							// are kept as the score and in the description text.
							if(override == PointCalcUtils.OVERRIDE_MARKED.intValue())
								points = PointCalcUtils.fixedPoints(protein);
							else
								points = PointCalcUtils.calcPointsTotal(protein, carbs, fat, fiber, 1.0F, 1.0F);
							onlineScores.add(points);
							String description = base.context.getString(R.string.manager_favourites_propoints) + " " + Float.toString(points);
							onlineDescriptions.add(description);
						}
					}
					catch(IOException e)
					{
						// A read error part way through sets onlineLoaded false while rows already
						// read stay in the lists, so showOnlineResults falls back to the local
						// search.
						base.onlineLoaded = false;
						e.printStackTrace();
						reader = null;
					}
					if(reader!=null)
						reader.close();
				}
			}
			catch(Exception e)
			{
				base.onlineLoaded = false;
			}
			finally
			{
				// The stream is closed and the client's connection manager shut down whatever the
				// outcome.
				if(content!=null)
				{
					try
					{
						content.close();
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
				client.getConnectionManager().shutdown();
			}
		}
		if(base.progressDialog!=null)
		{
			base.progressDialog.dismiss();
			base.progressDialog = null;
		}
	}
}
