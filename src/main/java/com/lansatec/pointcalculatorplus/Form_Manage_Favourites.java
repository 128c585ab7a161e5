/*
 * Lists the user's saved favourites so they can be searched, ticked and opened in add, edit or
 * delete dialogs. loadFavourites reads every favourite through database session 13 into parallel
 * unfiltered lists: names, descriptions, row positions, points and extra points. It then copies
 * them into static filtered lists. filterFavourites rebuilds those filtered lists from the search
 * text and tells the list adapter to redraw. The dialog helpers look up the tapped entry through
 * selectedIndex in filteredIds. The session is opened in onCreate and onResume and ended in
 * onPause and onDestroy.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

public class Form_Manage_Favourites extends Activity 
{	
	/**
	 * Parallel lists for the rows now shown: entry i of each list describes the same visible row.
	 * They are static, so every instance shares them, and loadFavourites replaces them each time
	 * it runs.
	 */
	static ArrayList<String> filteredNames;
	static ArrayList<String> filteredDetails;
	static ArrayList<Integer> filteredIds;
	/**
	 * Tick state indexed by position in the unfiltered lists, not by visible row; filterFavourites
	 * reads it to keep ticked favourites visible.
	 */
	public static ArrayList<Boolean> selected;
	public static ArrayList<Integer> pointValues;
	public static ArrayList<Integer> extraValues;
	/**
	 * Tick state for each visible row, copied from selected whenever the filtered lists are
	 * rebuilt.
	 */
	public static ArrayList<Boolean> selectedCopy;
		
    /**
     * Unfiltered parallel lists filled by loadFavourites in database row order; filterFavourites
     * walks them by the same index x.
     */
    ArrayList names = null; 
	ArrayList descriptions;
	ArrayList points;
	ArrayList extraPoints;
	public ArrayList ids;
	
	ArrayAdapter adapter;
    Activity activity;
    /**
     * Index into the filtered lists, not the unfiltered ones; every dialog helper reads
     * filteredIds at this index.
     */
    Integer selectedIndex;
    AutoCompleteTextView searchBox;
    private ImageButton backButton;
    static Context context;
    private Button multiAddButton;
    MyApplication app;
    /**
     * True when the start-dialog extras supplied the date and time of day; this picks the dated
     * AddToDiaryDialog constructor and the add title.
     */
    boolean fromStart;
    boolean finishOnResult = false;
    /**
     * Date passed to the dated add dialog, taken from the intent extras or from today's calendar
     * fields in onCreate.
     */
    int day=0;
    int month=0;
    int year=0;
    int timeOfDay = PointCalcUtils.UNIT_OPTION_0;
    private ListView listView;
    ManageFavouritesAdapter listAdapter;
    private static final int defaultItemType = PointCalcUtils.SEX_OPTION_3;
    private AdapterView.OnItemClickListener itemClickListener = new FavouriteItemClickListener(this);
    private TextWatcher searchWatcher = new FavouritesSearchWatcher(this);
	/**
	 * Kept so onConfigurationChanged can refresh the open manual-entry dialog;
	 * clearAddManualDialog sets it back to null.
	 */
	PointsEntryDialog addManualDialog;

    /**
     * Static helper that drops the reference so later configuration changes no longer refresh that
     * dialog.
     */
    static void clearAddManualDialog(Form_Manage_Favourites favourites)
    {
    	favourites.addManualDialog = null;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        activity = this;
        context = this;
        app = (MyApplication)this.getApplication();
        
		// Extras are read only when present; both branches set fromStart and the date fields
		// before the title and dialogs use them.
		if (getIntent().getExtras() != null)
		{	
			Bundle bundle = getIntent().getExtras();
	        
	        // If we are getting this activity from the start dialog, we have to deal with the extras
	        if (bundle.getBoolean("startOption"))
	        {
				fromStart=true;
				year = bundle.getInt("dateValueYear");
				month = bundle.getInt("dateValueMonth");
				day = bundle.getInt("dateValueDay");
				timeOfDay = bundle.getInt("timeofday");
	        }
	        else
	        {	   	        	
	        	fromStart=false;
	        	// Today's date is used so that adds from this screen land on the current day;
	        	// Calendar.MONTH is zero-based, so March is stored as 2.
	        	Calendar cal = Calendar.getInstance();  
    	        cal.setFirstDayOfWeek(java.util.Calendar.SUNDAY);  
    	        year = cal.get(Calendar.YEAR); 
    			month = cal.get(Calendar.MONTH); 
    			day = cal.get(Calendar.DATE);
    			timeOfDay = PointCalcUtils.UNIT_OPTION_0;
	        }
		}
		
		// Start the database session
		app.startSession(13, activity, context);

        // Setup the view
        setContentView(R.layout.activity_manage_multi_favourites);
        // The add title is shown only when opened from the start dialog; otherwise the layout's
        // default title stays.
        if (fromStart)
        {
        	this.setTitle(context.getString(R.string.add_favourites_title));
        }
        		
		// Setup the search box
		searchBox = (AutoCompleteTextView) this.findViewById(R.id.activity_manage_favourites_search);		
		// Starts empty; filterFavourites replaces it with an adapter holding the matching names on
		// each search change.
		adapter = new ArrayAdapter<String> (this, R.layout.list_item);
		searchBox.setDropDownWidth(LayoutParams.FILL_PARENT);
		searchBox.setAdapter(adapter);
		searchBox.addTextChangedListener(searchWatcher);
		
        // Button for back
        backButton = (ImageButton) this.findViewById(R.id.manfavs_back_button);
        backButton.setOnClickListener(new ManageFavouritesHomeClickListener(this));

        // Button for add multiple favourites
        multiAddButton = (Button) this.findViewById(R.id.activity_manage_favourites_multiadd);
        multiAddButton.setOnClickListener(new FavouritesMergeClickListener(this));
		
		// Fill out the descriptions
		loadFavourites();
		
    	// Setup the list
    	listView = (ListView) findViewById(R.id.favourites_mainListView);
    	// The adapter is created after loadFavourites so the static filtered lists already exist
    	// when the list first draws.
    	listAdapter = new ManageFavouritesAdapter(this);
    	listView.setAdapter(listAdapter);
    	listView.setOnItemClickListener(this.itemClickListener);
    	listView.setFastScrollEnabled(true);
    	listView.requestFocus();
    }    

    // Shows the add dialog for the chosen favourite, passing the date and time of day when started from the start dialog
    static void showAddDialog(Form_Manage_Favourites favourites)
    {
    	if (favourites.fromStart)
    	{
    		// filteredIds holds the row position given by loadFavourites, so this is the
    		// favourite's position in the query result rather than a database key.
    		int favouriteId = (Integer) filteredIds.get(favourites.selectedIndex);
    		// Dated form: passes the start dialog's day, month, year and time of day with a
    		// trailing flag of 0.
    		new AddToDiaryDialog(favourites.activity, context, new FavouritesResultHandler(favourites), favouriteId, favourites.app.sessions[13], favourites.day, favourites.month,
    				favourites.year, favourites.timeOfDay, (byte) 0).show();
    		DietEulaDialog.showEulaIfNeeded(favourites.activity);
    	}
    	else
    	{
    		int favouriteId = (Integer) filteredIds.get(favourites.selectedIndex);
    		// Undated form for when the screen was not opened from the start dialog.
    		new AddToDiaryDialog(favourites.activity, context, new FavouritesResultHandler(favourites), favouriteId, favourites.app.sessions[13]).show();
    		DietEulaDialog.showEulaIfNeeded(favourites.activity);
    	}
    }

    // Builds the add dialog for the chosen favourite without showing it
    static void createAddDialog(Form_Manage_Favourites favourites)
    {
    	int favouriteId = (Integer) filteredIds.get(favourites.selectedIndex);
    	new AddToDiaryDialog(favourites.activity, context, new FavouritesResultHandler(favourites), favouriteId, favourites.app.sessions[13], favourites.day, favourites.month,
    			favourites.year, favourites.timeOfDay);
    }

    static void showEditDialog(Form_Manage_Favourites favourites)
    {
    	// Opens the edit dialog for the tapped favourite; FavouritesMessageCallback receives its
    	// result.
    	int favouriteId = (Integer) filteredIds.get(favourites.selectedIndex);
    	new FavouriteEditDialog(favourites.activity, context, new FavouritesMessageCallback(favourites), favouriteId, favourites.app.sessions[13]).show();
    }

    static void showOptionsDialog(Form_Manage_Favourites favourites)
    {
    	// Opens the delete dialog for the tapped favourite, with FavouritesSaveCallback handling
    	// the outcome.
    	int favouriteId = (Integer) filteredIds.get(favourites.selectedIndex);
    	new ManageFavouritesDeleteDialog(context, new FavouritesSaveCallback(favourites), favouriteId, favourites.app.sessions[13]).show();
    }

    // Rebuilds the filtered lists from the search text, selected items are always kept
    static void filterFavourites(Form_Manage_Favourites favourites)
    {
    	// The search is case-insensitive because both the text and each name are lower-cased
    	// before comparing.
    	String text = favourites.searchBox.getText().toString();
    	Integer textLength = text.length();
    	String lowerText = text.toLowerCase();
    	filteredNames.clear();
    	filteredDetails.clear();
    	filteredIds.clear();
    	pointValues.clear();
    	extraValues.clear();
    	selectedCopy.clear();
    	// A new adapter is built on each call so the drop-down holds only the names that match
    	// this time.
    	favourites.adapter = new ArrayAdapter<String> (favourites, R.layout.list_item);
    	favourites.searchBox.setAdapter(favourites.adapter);
    	int matches = 0;
    	// x indexes the unfiltered lists and selected together, so all of them must have the same
    	// length.
    	for (int x = 0; x < favourites.names.size(); x++)
    	{
    		String name = (String) favourites.names.get(x);
    		String details = (String) favourites.descriptions.get(x);
    		Integer id = (Integer) favourites.ids.get(x);
    		Integer pointValue = (Integer) favourites.points.get(x);
    		Integer extraValue = (Integer) favourites.extraPoints.get(x);
    		Boolean isSelected = (Boolean) selected.get(x);
    		// A row is kept if it is ticked, or if its lower-cased name contains the lower-cased
    		// text. For example, "app" keeps "Apple" but drops an unticked "Pear". Empty text
    		// keeps every row, because every string contains "".
    		if ((textLength.intValue() <= name.length() || isSelected) && (name.toLowerCase().contains(lowerText) || isSelected))
    		{
    			filteredNames.add(name);
    			filteredDetails.add(details);
    			filteredIds.add(id);
    			extraValues.add(extraValue);
    			pointValues.add(pointValue);
    			selectedCopy.add(isSelected);
    			favourites.adapter.add(name);
    			matches++;
    		}
    	}
    	// With no match, the search box gets a fresh empty adapter, so it shows no drop-down.
    	if (matches == 0)
    	{
    		favourites.adapter = new ArrayAdapter<String> (favourites, R.layout.list_item);
    		favourites.searchBox.setAdapter(favourites.adapter);
    	}
    	// The list adapter is notified last, after all six filtered lists have been rebuilt
    	// together.
    	favourites.listAdapter.notifyDataSetChanged();
    }
        
    @SuppressWarnings("unchecked")
    final void loadFavourites() 
    {
    	// All lists are rebuilt from scratch, so ticks made before a reload are lost.
    	names = new ArrayList();
		descriptions = new ArrayList();
		ids = new ArrayList();
		points = new ArrayList();
		extraPoints = new ArrayList();
		selected = new ArrayList();
		
		// Get all of the favourites from the database
		app.startSession(13, this.activity, Form_Manage_Favourites.context);
		// The returned count drives the loop; each x is a row position passed to the favouritesDb
		// getters.
		int count = app.sessions[13].favouritesDb.queryFavourites();
			
		// Filling out the lists and descriptions
		for (int x = 0; x < count; x++)
		{
			// Name
			names.add(app.sessions[13].favouritesDb.getFavouriteDescription(x, 2));
			
			// Ids - not yet filtered, so IDs correspond to the order, for add functionality, use selectedIndex on each item
			ids.add(x); 
			
			// Points
			int pointValue = app.sessions[13].favouritesDb.getFavouriteInt(x, 16);
			// Points and extra points are stored per row so filterFavourites can carry them into
			// pointValues and extraValues.
			points.add(pointValue);
			int extraValue = app.sessions[13].favouritesDb.getFavouriteInt(x, 17);			
			extraPoints.add(extraValue);
			
			// Details
			String details=null;
			// The column is read as an int and widened to float before it is compared with
			// 40000.0F.
			float temp = app.sessions[13].favouritesDb.getFavouriteInt(x, 12);
			// Fixed portion items carry the 40000 marker value
			if (pointValue == PointCalcUtils.OVERRIDE_MARKED.intValue() && temp == 40000.0F)
			{
				// Points
				float f = app.sessions[13].favouritesDb.getFavouriteFloat(x, 3);
				// For fixed-portion items, the text starts with the ProPoints label and the float
				// value, for example the label followed by "3.5".
				details = context.getString(R.string.manager_favourites_propoints) + Float.toString(f);
				
				// Fixed Portion Item
				Resources res = context.getResources();
				int numItems = app.sessions[13].favouritesDb.getFavouriteInt(x, 4);
				int itemsPerPackage = app.sessions[13].favouritesDb.getFavouriteInt(x, 5);
				int fixedWeight = app.sessions[13].favouritesDb.getFavouriteInt(x, 6);
				int fixedServing = app.sessions[13].favouritesDb.getFavouriteInt(x, 7);
				// The quantity part is added only when at least one count is non-zero; for
				// example, 2 and 6 give " - 2 x 6", followed by the weight and serving words.
				if (numItems != 0 || itemsPerPackage != 0)
				{
					details += " - " + Integer.toString(numItems) + " x " + Integer.toString(itemsPerPackage);
					String[] fixedWeightValues = res.getStringArray(R.array.fixedFoodWeights);
					// Only indices below the array length are used, so an index at or past its end
					// adds no word.
					if (fixedWeight < fixedWeightValues.length)
					{					
						details += " " + fixedWeightValues[fixedWeight];
					}
					String[] fixedServingValues = res.getStringArray(R.array.fixedServingTypes);
					if (fixedServing < fixedServingValues.length)
					{					
						details += " " + fixedServingValues[fixedServing];
					}
				}
				
			}
			else
			{
				// The unit option picks the label prefix; any value other than 0 to 3 falls to the
				// manual label.
				Integer unitOption = app.sessions[13].favouritesDb.getFavouriteInt(x, 1);
				switch (unitOption)
				{
					case 0:
						details = context.getString(R.string.manager_favourites_ukpoints);
						break;
					case 1:
						details = context.getString(R.string.manager_favourites_usapoints);
						break;
					case 2:
						details = context.getString(R.string.manager_favourites_ozpoints);
						break;	
					case 3:
						details = context.getString(R.string.manager_favourites_propoints);
						break;						
					default:
						details = context.getString(R.string.manager_favourites_manual);
						break;
				}
				// The stored points text follows the label directly, with no separator.
				details += app.sessions[13].favouritesDb.getFavouriteDescription(x, 3);
				// For options other than UNIT_OPTION_3, the portion is appended. For example,
				// option 0 with portion 100 and units 0 gives the UK label, the points, " , ", the
				// portion-size text, " 100 " and the grams word.
				if (unitOption != PointCalcUtils.UNIT_OPTION_3)
				{
					details += " , " + context.getString(R.string.calc_propoints_portionsize) + " ";
					details += app.sessions[13].favouritesDb.getFavouriteInt(x, 14);
					details += " ";
					Integer units = app.sessions[13].favouritesDb.getFavouriteInt(x, 15);
					// A units value outside 0 to 7 matches no case, so the text ends with a
					// trailing space.
					switch(units)
					{
						case 0:
							details += context.getString(R.string.general_grams);
							break;
						case 1:
							details += context.getString(R.string.general_ozs);
							break;
						case 2:
							details += context.getString(R.string.general_tbsp);
							break;
						case 3:
							details += context.getString(R.string.general_items);
							break;
						case 4:
							details += context.getString(R.string.general_cups);
							break;
						case 5:
							details += context.getString(R.string.general_tsp);
							break;
						case 6:
							details += context.getString(R.string.general_ml);
							break;
						case 7:
							details += context.getString(R.string.general_floz);
							break;							
					}
				}
			}
			// descriptions gains one entry per row, keeping it parallel to names, ids and points.
			descriptions.add(details);
			
			// Not selected yet
			selected.add(false);
		}
		// Start with the unfiltered lists
    	
		filteredNames = (ArrayList) names.clone();
		// ArrayList.clone gives new list objects with the same elements, so clearing the filtered
		// lists in filterFavourites leaves the unfiltered lists intact.
		filteredDetails = (ArrayList) descriptions.clone();
		filteredIds = (ArrayList) ids.clone();
		pointValues = (ArrayList) points.clone();
		extraValues = (ArrayList) extraPoints.clone();
		selectedCopy = (ArrayList) selected.clone();

    }
        
    @Override
	public void startManagingCursor(Cursor c)
	{
		// Cursor management is passed to the platform only on API level 10 and below; on newer
		// levels the call does nothing.
		if(android.os.Build.VERSION.SDK_INT <= 10)
	   	{
			super.startManagingCursor(c);
	   	}
	}
 
    @Override
    public void onPause() 
    {
    	super.onPause();
    	
    	// Closing the database session
    	app = (MyApplication)activity.getApplication();
    	// Ends session 13 when the screen leaves the foreground; onResume opens it again.
    	app.endSession(13);
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();    	
    	
    	// Closing the database session
    	app = (MyApplication)activity.getApplication();
    	// Also ends the session on destroy, after onPause has already ended it.
    	app.endSession(13);    	
    }

	@Override
	protected void onResume() 
	{
		super.onResume();
		this.activity = this;
        this.context = this;        
        app = (MyApplication)this.getApplication(); 
		// Reopens the session closed in onPause, so the dialogs' app.sessions[13] has an open
		// session after returning to this screen.
		app.startSession(13, activity, context);
		listView.requestFocus();		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{		
		// The manual-entry dialog is refreshed before the superclass handles the change, and only
		// while one is still referenced.
		if (addManualDialog != null)
		{
			addManualDialog.refreshViews();
		}
		super.onConfigurationChanged(newConfig);
	}
    
    @Override
	public boolean onSearchRequested() 
	{
		// When hosted inside a TabActivity, the search request goes to the tab host instead.
		if (this.getParent() instanceof TabActivity)
			return ((TabActivity)this.getParent()).onSearchRequested();
		
		return super.onSearchRequested();
	}
       
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		menu.setQwertyMode(true);			
	    
	    // Menu ids 16 and 3 are the ones onOptionsItemSelected handles.
	    MenuItem addManual = menu.add(0, 16, 0, "Add Manual");
	    MenuItem getHelp = menu.add(0, 3, 2, "Help");
	    
	    addManual.setIcon(R.drawable.ic_menu_edit);		    
	    getHelp.setIcon(R.drawable.ic_menu_help);		    
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int itemId = item.getItemId();
		// Set to true when this method handles the item; otherwise the superclass result is
		// returned.
		boolean synchronous = false;
		Activity current = this.activity;
		
		switch (itemId)
		{
			case 5:
			{
				synchronous = true;
				current.finish();
			}
			break;
			
			case 16:
			{
				synchronous = true;
				// FavouritesSaveCallback receives the result of the manual-entry dialog; the
				// dialog is stored so configuration changes can refresh it.
				FavouritesSaveCallback favouriteCallback = new FavouritesSaveCallback(this);			
				
				// Create the dialog
				addManualDialog = new PointsEntryDialog(this, this, favouriteCallback, app.sessions[13]);
				addManualDialog.show();				
			}
			break;
			case 3:
			{
				synchronous = true;
				// Opens the help screen as a new activity on top of this one.
				Intent i = new Intent();
				i.setClass(current.getBaseContext(), help_screen.class);
				current.startActivity(i);
			}
			
		}
		
		// The superclass is called only for items not handled above, because || short-circuits.
		synchronous = synchronous || super.onOptionsItemSelected(item);
		return synchronous;
	}
}
