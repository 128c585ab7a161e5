/*
 * Lets the user build a meal from saved favourites, or edit one, by ticking favourites in a
 * searchable list. When the intent carries a meal id, onCreate looks up that meal through database
 * session 13 and reads its name and 30 item slots. loadMeals then reads every favourite into
 * parallel lists and pre-ticks those whose id matches any slot. filterFavourites narrows the
 * static shown lists by the search text while keeping ticked rows. The session is opened in
 * onCreate and onResume and ended in onPause and onDestroy.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class Form_Manage_Meal_Create extends Activity 
{	
	/**
	 * Parallel lists for the rows now shown, static and shared by every instance, and rebuilt by
	 * loadMeals and filterFavourites.
	 */
	static ArrayList<String> filteredNames;
	static ArrayList<String> filteredDetails;
	static ArrayList<Integer> filteredIds;
	/**
	 * Tick state by unfiltered position; in edit mode loadMeals pre-fills it from the meal's item
	 * ids.
	 */
	public static ArrayList<Boolean> selected;
	public static ArrayList<Integer> pointValues;
	public static ArrayList<Boolean> selectedCopy;
	/**
	 * Extra points for each visible row, parallel to pointValues.
	 */
	public static ArrayList<Integer> extraValuesCopy;
	
    ArrayList names = null; 
	ArrayList descriptions;
	ArrayList points;
	ArrayList extraValues;
	/**
	 * The 30 item-id and amount slots of the meal being edited, created only when intent extras
	 * are present.
	 */
	ArrayList mealItemIds;
	ArrayList mealItemAmounts;
	String mealName;
	Integer mealId;
	public ArrayList ids;
	
	ArrayAdapter adapter;
    Activity activity;
    AutoCompleteTextView searchBox;
    private ImageButton backButton;
    static Context context;
    private Button submitButton;
    MyApplication app;
    private ListView listView;
    MealFavouritesAdapter listAdapter;
    private static final int defaultItemType = PointCalcUtils.SEX_OPTION_3;
    private boolean isAddMode;
    private TextWatcher searchWatcher = new MealTextWatcher(this);
	private PointsEntryDialog manualDialog;
	/**
	 * True whenever the intent has extras; this picks the submit button text and turns on
	 * pre-ticking in loadMeals.
	 */
	boolean editing;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        activity = this;
        context = this;
        app = (MyApplication)this.getApplication();
		
		// Start the database session
		app.startSession(13, activity, context);
        
		if (getIntent().getExtras() != null)
		{	
			Bundle bundle = getIntent().getExtras();
	        mealId = bundle.getInt("mealid");
	        editing = true;
	        mealItemIds = new ArrayList();
	        mealItemAmounts = new ArrayList();
	        
	        // Linear search over the meal rows for the one whose column 0 equals mealId; the loop
	        // ends with index equal to numMeals when there is no match.
	        int numMeals = app.sessions[13].favouritesDb.queryMealFavourites();
	        int index = 0;
	        for (index = 0; index < numMeals; index++)
	        {
	        	if (app.sessions[13].favouritesDb.getMealInt(index, 0).intValue() == mealId.intValue())
	        	{
	        		break;
	        	}
	        }
	        // No matching meal: a toast is shown and finish is called.
	        if (index == numMeals)
	        {
	        	// Error!
	        	Toast.makeText(this.context, "Internal Error Loading Meal To Edit", Toast.LENGTH_LONG).show();
	        	this.activity.finish();
	        }
	        else
	        {
	        	// Load all of the meal values into two arrays for the processing to check
	        	int itemIndex = 2;
	        	int amountIndex = 3;
		        // Reads 30 slots in pairs of columns: slot 0 uses columns 2 and 3, slot 1 uses 4
		        // and 5, and slot 29 uses 60 and 61.
		        for (int x = 0; x < 30; x++)
		        {
		        	int tempItemId = app.sessions[13].favouritesDb.getMealInt(index, itemIndex);
		        	float tempAmount = app.sessions[13].favouritesDb.getMealFloat(index, amountIndex);
		        	mealItemIds.add(tempItemId);
		        	mealItemAmounts.add(tempAmount);
		        	itemIndex += 2;
		        	amountIndex += 2;
		        }
		        
		        // Load the name
		        mealName = app.sessions[13].favouritesDb.getMealDescription(index);
	        }
		}
		else
		{
			editing = false;
		}

        // Setup the view
        setContentView(R.layout.activity_manage_multi_favourites);
        if (isAddMode)
        {
        	this.setTitle(context.getString(R.string.add_favourites_title));
        }
        		
		// Setup the search box
		searchBox = (AutoCompleteTextView) this.findViewById(R.id.activity_manage_favourites_search);		
		adapter = new ArrayAdapter<String> (this, R.layout.list_item);
		searchBox.setDropDownWidth(LayoutParams.FILL_PARENT);
		searchBox.setAdapter(adapter);
		searchBox.addTextChangedListener(searchWatcher);
		
        // Button for back
        backButton = (ImageButton) this.findViewById(R.id.manfavs_back_button);
        // The back button uses FinishClickListener.
        backButton.setOnClickListener(new FinishClickListener(this));

        // Button for making the meal or submitting the edits
        submitButton = (Button) this.findViewById(R.id.activity_manage_favourites_multiadd);
        // The submit listener serves both creating and editing; only the label differs by mode.
        submitButton.setOnClickListener(new MealItemsAddListener(this));
        if (editing == false)
        {
        	submitButton.setText("Make A Meal");
        }
        else
        {
        	submitButton.setText("Submit Edits To Meal");
        }
		
		// Fill out the descriptions
		loadMeals();
		
    	// Setup the list
    	listView = (ListView) findViewById(R.id.favourites_mainListView);
    	// Created after loadMeals so the static filtered lists exist when the list first draws.
    	listAdapter = new MealFavouritesAdapter(this);
    	listView.setAdapter(listAdapter);    	
    	listView.setFastScrollEnabled(true);
    	listView.requestFocus();
    	
		PreferencesHelper.apply(this.activity);    	
    }    

    // Rebuilds the filtered lists from the search text, selected items are always kept
    static void filterFavourites(Form_Manage_Meal_Create create)
    {
    	// Case-insensitive match of the search text against each name; with empty text, every row
    	// is kept.
    	String text = create.searchBox.getText().toString();
    	Integer textLength = text.length();
    	String lowerText = text.toLowerCase();
    	filteredNames.clear();
    	filteredDetails.clear();
    	filteredIds.clear();
    	pointValues.clear();
    	selectedCopy.clear();
    	extraValuesCopy.clear();
    	create.adapter = new ArrayAdapter<String> (create, R.layout.list_item);
    	create.searchBox.setAdapter(create.adapter);
    	int matches = 0;
    	for (int x = 0; x < create.names.size(); x++)
    	{
    		String name = (String) create.names.get(x);
    		String details = (String) create.descriptions.get(x);
    		Integer id = (Integer) create.ids.get(x);
    		Integer pointValue = (Integer) create.points.get(x);
    		Boolean isSelected = (Boolean) selected.get(x);
    		Integer extraValue = (Integer) create.extraValues.get(x);
    		// A ticked row always stays visible. An unticked row stays only if its lower-cased
    		// name contains the lower-cased text; for example, "egg" keeps "Scrambled Eggs".
    		if ((textLength.intValue() <= name.length() || isSelected) && (name.toLowerCase().contains(lowerText) || isSelected))
    		{
    			filteredNames.add(name);
    			filteredDetails.add(details);
    			filteredIds.add(id);
    			pointValues.add(pointValue);
    			selectedCopy.add(isSelected);
    			extraValuesCopy.add(extraValue);
    			create.adapter.add(name);
    			matches++;
    		}
    	}
    	// With no match, the search box gets a fresh empty adapter, so no drop-down appears.
    	if (matches == 0)
    	{
    		create.adapter = new ArrayAdapter<String> (create, R.layout.list_item);
    		create.searchBox.setAdapter(create.adapter);
    	}
    	// Notified once, after all six shown lists have been rebuilt together.
    	create.listAdapter.notifyDataSetChanged();
    }
        
    @SuppressWarnings("unchecked")
    final void loadMeals() 
    {
    	// Rebuilds every list from the database, so any ticks made by hand are replaced by the
    	// edit-mode pre-ticks or by false.
    	names = new ArrayList();
		descriptions = new ArrayList();
		ids = new ArrayList();
		points = new ArrayList();
		selected = new ArrayList();
		extraValues = new ArrayList();
		
		// Get all of the favourites from the database
		app.startSession(13, this.activity, Form_Manage_Meal_Create.context);
		// Each x from 0 to count minus 1 is a row position used with the favouritesDb getters.
		int count = app.sessions[13].favouritesDb.queryFavourites();
			
		// Filling out the lists and descriptions
		for (int x = 0; x < count; x++)
		{
			// Name
			names.add(app.sessions[13].favouritesDb.getFavouriteDescription(x, 2));
			
			// Ids - not yet filtered, so IDs correspond to the order, for add functionality, use selectedIndex on each item
			Integer id = app.sessions[13].favouritesDb.getFavouriteInt(x, 0);
			// ids stores the row position x, while the column-0 value in id is used only for the
			// pre-ticking check below.
			ids.add(x);
			
			// Points
			int pointValue = app.sessions[13].favouritesDb.getFavouriteInt(x, 16);
			points.add(pointValue);
			int extraValue = app.sessions[13].favouritesDb.getFavouriteInt(x, 17);			
			extraValues.add(extraValue);
			
			// Details
			String details=null;
			// Read as an int and widened to float for the comparison with 40000.0F.
			float temp = app.sessions[13].favouritesDb.getFavouriteInt(x, 12);
			// Fixed portion items carry the 40000 marker value
			if (pointValue == PointCalcUtils.OVERRIDE_MARKED.intValue() && temp == 40000.0F)
			{
				// Points
				float f = app.sessions[13].favouritesDb.getFavouriteFloat(x, 3);
				details = context.getString(R.string.manager_favourites_propoints) + Float.toString(f);
				
				// Fixed Portion Item
				Resources res = context.getResources();
				int numItems = app.sessions[13].favouritesDb.getFavouriteInt(x, 4);
				int itemsPerPackage = app.sessions[13].favouritesDb.getFavouriteInt(x, 5);
				int fixedWeight = app.sessions[13].favouritesDb.getFavouriteInt(x, 6);
				int fixedServing = app.sessions[13].favouritesDb.getFavouriteInt(x, 7);
				if (numItems != 0 || itemsPerPackage != 0)
				{
					details += " - " + Integer.toString(numItems) + " x " + Integer.toString(itemsPerPackage);
					String[] fixedWeightValues = res.getStringArray(R.array.fixedFoodWeights);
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
				// Options 0 to 3 pick a points label; any other value gets the manual label.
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
				details += app.sessions[13].favouritesDb.getFavouriteDescription(x, 3);
				// The portion size and unit word are appended only for options other than
				// UNIT_OPTION_3; a units value outside 0 to 7 leaves only a trailing space.
				if (unitOption != PointCalcUtils.UNIT_OPTION_3)
				{
					details += " , " + context.getString(R.string.calc_propoints_portionsize) + " ";
					details += app.sessions[13].favouritesDb.getFavouriteInt(x, 14);
					details += " ";
					Integer units = app.sessions[13].favouritesDb.getFavouriteInt(x, 15);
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
			descriptions.add(details);
			
			// In edit mode, a favourite is pre-ticked when its column-0 id equals any of the 30
			// stored item ids, for example an id of 7 found in slot 4.
			if (editing == true)
			{
				boolean alreadySelected = false;
				for (int index = 0; index < mealItemIds.size(); index++)
				{
					Integer tempId = (Integer)mealItemIds.get(index);
					if (tempId.intValue() == id.intValue())
						alreadySelected = true;
				}
				selected.add(alreadySelected);
			}
			else
			{
				selected.add(false);
			}
		}
		// Start with the unfiltered lists
    	
		filteredNames = (ArrayList) names.clone();
		filteredDetails = (ArrayList) descriptions.clone();
		filteredIds = (ArrayList) ids.clone();
		pointValues = (ArrayList) points.clone();
		// Clones give separate list objects, so clearing the shown lists never empties the
		// unfiltered ones.
		extraValuesCopy = (ArrayList) extraValues.clone();
		selectedCopy = (ArrayList) selected.clone();

    }
        
    // Unticks every favourite
    final void clearForm()
    {
    	// Resets only the unfiltered ticks; selectedCopy and the list view are left as they are.
    	for (int x = 0; x < selected.size(); x++)
    	{
    		selected.set(x, false);
    	}
    }

    @Override
	public void startManagingCursor(Cursor c)
	{
		// Passed to the platform only on API level 10 and below.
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
    	// Ends session 13 on pause; onResume reopens it.
    	app.endSession(13);
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();    	
    	
    	// Closing the database session
    	app = (MyApplication)activity.getApplication();
    	app.endSession(13);    	
    }

	@Override
	protected void onResume() 
	{
		super.onResume();
		this.activity = this;
        this.context = this;        
        app = (MyApplication)this.getApplication(); 
		// Reopens the session ended in onPause.
		app.startSession(13, activity, context);
		listView.requestFocus();		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{		
		// Refreshes the manual dialog before the superclass handles the change, and only while one
		// is referenced.
		if (manualDialog != null)
		{
			manualDialog.refreshViews();
		}
		super.onConfigurationChanged(newConfig);
	}
    
    @Override
	public boolean onSearchRequested() 
	{
		// Hands the search request to the TabActivity host when there is one.
		if (this.getParent() instanceof TabActivity)
			return ((TabActivity)this.getParent()).onSearchRequested();
		
		return super.onSearchRequested();
	}
       
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Menu items come from MenuHelper instead of being added here.
		MenuHelper.createMenu(menu);					
	    
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The superclass handles the item only when MenuHelper returns false.
		boolean synchronous = MenuHelper.handleItem(item, activity);
		return synchronous || super.onOptionsItemSelected(item);
	}
}
