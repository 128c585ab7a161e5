/*
 * Full-screen dialog that loads saved favourites into parallel lists, recomputes each item's
 * points from a per-item scale and shows their sum, with a date button, a time-of-day spinner and
 * save and cancel buttons. The constructor copies the ids and calls buildLists, which reads each
 * favourite's stored values from source.favouritesDb, and recalculatePoints and updateTotal work
 * only on those lists. Most lists, the context, the country and the total view are static, so they
 * hold the most recently built dialog's data. onCreate must run before updateTotal or
 * updateDateLabel, because both write to views that onCreate looks up.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public final class MultiAddDiaryDialog extends Dialog {
	private static float totalPoints = 0;
	
	private static TextView	totalPointsView;
	private Button			dateButton, okButton;
	DatabaseSet source;
	/**
	 * Stored as a float but used as a spinner position after a range check in onCreate.
	 */
	float					timeOfDay;
	private ListView		listView;
	private MultiAddDiaryAdapter adapter;
	private ArrayAdapter	timeAdapter;
	Spinner					timeOfDaySpinner;
	
	/**
	 * Shallow copy of the caller's list, so adding or removing ids there afterwards does not
	 * change which favourites are loaded.
	 */
	private ArrayList itemIds;
	
	/**
	 * The constructor sets year, month (zero-based, as Calendar uses) and day on the current
	 * instant, so the current time of day is kept.
	 */
	Calendar calendar;
    DatePickerDialog.OnDateSetListener dateListener = new DateSetHandler(this);
	
    //constructor data
    Activity ownerActivity;  
    static Context appContext;
  
    //ints
    static int country;
  
    //strings
    static String label; 
      
    //data lists
    static ArrayList<Integer> types;
    /**
     * Each of these lists gets one entry per id, in id order, so index i in any of them refers to
     * the same favourite.
     */
    static ArrayList<Float> points;
    /**
     * Points as stored in the favourite, kept as the baseline that every recalculation scales
     * from.
     */
    static ArrayList<Float> originalPoints;
    static ArrayList<Float> component1;
    static ArrayList<Float> component2;
    static ArrayList<Float> component3;
    static ArrayList<Float> component4;
    static ArrayList<Float> secondaryValues;
    static ArrayList<Float> primaryValues;
    static ArrayList<Float> tertiaryValues;
    static ArrayList<Float> ratio;
    static ArrayList<Float> lowerBounds;
    static ArrayList<Float> upperBounds;
    
    /**
     * Per-item multipliers applied to the stored values; buildLists starts each at 1.0.
     */
    static ArrayList<Float> scales;
    static ArrayList<String> names;
    ArrayList<Float> extras;
    static ArrayList<Integer> categoryIds;
    static ArrayList<Integer> modes;
    
    /**
     * true where the favourite's field 17 mode is 1, false otherwise.
     */
    public static ArrayList<Boolean> selectedFlags;
  
    MultiAddDiaryCallback callback;
	
	public MultiAddDiaryDialog(Activity ownerActivity, Context context, 
			MultiAddDiaryCallback callback,  ArrayList ids, DatabaseSet source, int day, int month, int year, int timeSlot) {
    	super(context);
    	
    	this.callback = callback;
    	
    	appContext = context;//NOTE:reqd for access from static
    	
    	this.ownerActivity = ownerActivity;
    	
    	this.source = source;
    	
    	// Read once here, and used later by recalculatePoints for DAY_OPTION_4 rounding.
    	country = source.generalDb.getCountry();
    	
    	// A null or empty ids list gives an empty item set, so every list stays empty and the
    	// total is 0.0.
    	if(ids != null && ids.size() > 0) {
    		itemIds = (ArrayList)ids.clone();
    	} else {
    		itemIds = new ArrayList();
    	}
    	
    	calendar = Calendar.getInstance();
    	calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        
        timeOfDay = timeSlot; 
    	buildLists();
	}
	
	private void buildLists() {
		long tempId;
		int tempValue = 0;
		
		// Replaces the static lists outright, dropping any data left by an earlier dialog.
		types = new ArrayList<Integer>();
		points = new ArrayList<Float>();
		originalPoints = new ArrayList<Float>();
		component1 = new ArrayList<Float>();
		component2 = new ArrayList<Float>();
		component3 = new ArrayList<Float>();
		component4 = new ArrayList<Float>();
		secondaryValues = new ArrayList<Float>();
		primaryValues = new ArrayList<Float>();
		tertiaryValues = new ArrayList<Float>();
		ratio = new ArrayList<Float>();
		lowerBounds = new ArrayList<Float>();
		upperBounds = new ArrayList<Float>();
		
		scales = new ArrayList<Float>();
		names = new ArrayList<String>();
		extras = new ArrayList<Float>();
		categoryIds = new ArrayList<Integer>();
		modes = new ArrayList<Integer>();
		
		selectedFlags = new ArrayList<Boolean>();
		
		for(int i = 0; i < itemIds.size(); i++) {
			
			// Each id must be an Integer; any other element throws ClassCastException here.
			tempId = (Integer)itemIds.get(i);
			
			// Field 1 of the favourite is its type, which decides which stored values are read
			// below.
			types.add(source.favouritesDb.getFavouriteInt((int)tempId, 1));
			
			// Each branch adds exactly one value to each of the eight value lists, zero where the
			// type has no such value, which keeps them parallel with types.
			if(types.get(i) == PointCalcUtils.DAY_OPTION_0) {
				
				primaryValues.add(source.favouritesDb.getFavouriteFloat((int)tempId, 8));
				tertiaryValues.add(source.favouritesDb.getFavouriteFloat((int)tempId, 9));
				
				component1.add(0.0f);
				component2.add(0.0f);
				component3.add(0.0f);
				component4.add(0.0f);
				ratio.add(0.0f);
				secondaryValues.add(0.0f);
				
			} else if(types.get(i) == PointCalcUtils.DAY_OPTION_1) {
				
				primaryValues.add(source.favouritesDb.getFavouriteFloat((int)tempId, 8));
				secondaryValues.add(source.favouritesDb.getFavouriteFloat((int)tempId, 10));
				
				component4.add(source.favouritesDb.getFavouriteFloat((int)tempId, 11));
				
				component1.add(0.0f);
				component2.add(0.0f);
				component3.add(0.0f);
				ratio.add(0.0f);
				tertiaryValues.add(0.0f);
				
				
			}  else if(types.get(i) == PointCalcUtils.DAY_OPTION_2) {

				ratio.add(source.favouritesDb.getFavouriteFloat((int)tempId, 12));
				secondaryValues.add(source.favouritesDb.getFavouriteFloat((int)tempId, 10));
				
				component1.add(0.0f);
				component2.add(0.0f);
				component3.add(0.0f);
				component4.add(0.0f);
				primaryValues.add(0.0f);
				tertiaryValues.add(0.0f);
				
			}  else if(types.get(i) == PointCalcUtils.DAY_OPTION_3) {
				
				component1.add(source.favouritesDb.getFavouriteFloat((int)tempId, 4));
				component2.add(source.favouritesDb.getFavouriteFloat((int)tempId, 5));
				component3.add(source.favouritesDb.getFavouriteFloat((int)tempId, 6));
				component4.add(source.favouritesDb.getFavouriteFloat((int)tempId, 7));
				
				ratio.add(source.favouritesDb.getFavouriteFloat((int)tempId, 12));
				
				secondaryValues.add(0.0f);
				primaryValues.add(0.0f);
				tertiaryValues.add(0.0f);
				
			} else {
				
				 component1.add(0.0f);
				 component2.add(0.0f);
				 component3.add(0.0f);
				 component4.add(0.0f);
				 ratio.add(0.0f);
				 secondaryValues.add(0.0f);
				 
				 primaryValues.add(0.0f);
				 tertiaryValues.add(0.0f);
				
			}
			
			extras.add(source.favouritesDb.getFavouriteFloat((int)tempId, 15));
			
			points.add(source.favouritesDb.getFavouriteFloat((int)tempId, 3));
			// Copied before any scaling, so each recalculation starts from the stored value rather
			// than from an earlier result.
			originalPoints.add(points.get(i));
			
			lowerBounds.add(source.favouritesDb.getFavouriteFloat((int)tempId, 13));
			upperBounds.add(source.favouritesDb.getFavouriteFloat((int)tempId, 14));
			
			names.add(source.favouritesDb.getFavouriteDescription((int)tempId, 2));
			
			categoryIds.add(source.favouritesDb.getFavouriteInt((int)tempId, 16));
			
			scales.add(1.0f);
			
			
			tempValue = source.favouritesDb.getFavouriteInt((int)tempId, 17);
			modes.add(tempValue);
			
			if(tempValue == 1) {
				selectedFlags.add(true);
			} else {
				selectedFlags.add(false);
			}
			
			
		}
		
	}
	
	// recalculates the points of every item from its stored values and current scale
	static void recalculatePoints() {
		float newPoints = 0.0f;
		
		for(int i = 0; i < points.size(); i++) {
			// Default result; a type that matches none of the checks below keeps its stored
			// points.
			newPoints = (Float)originalPoints.get(i);
			int type = (Integer)types.get(i);
			int categoryId = (Integer)categoryIds.get(i);
			float scale = (Float)scales.get(i);
			
			if(type == PointCalcUtils.DAY_OPTION_0.intValue()) {
				// Only the value inputs are scaled; lowerBounds and upperBounds are passed
				// unscaled.
				newPoints = PointCalcUtils.calcPointsAlt((Float)primaryValues.get(i) * scale, (Float)tertiaryValues.get(i) * scale,
						(Float)lowerBounds.get(i), (Float)upperBounds.get(i));
			}
			if(type == PointCalcUtils.DAY_OPTION_1.intValue()) {
				float lower = (Float)lowerBounds.get(i);
				float upper = (Float)upperBounds.get(i);
				newPoints = PointCalcUtils.calcPointsPerServing((Float)primaryValues.get(i) * scale, (Float)secondaryValues.get(i) * scale,
						(Float)component4.get(i) * scale, lower, upper);
			}
			if(type == PointCalcUtils.DAY_OPTION_2.intValue()) {
				float lower = (Float)lowerBounds.get(i);
				float upper = (Float)upperBounds.get(i);
				newPoints = PointCalcUtils.calcPointsFromEnergy((Float)ratio.get(i) * scale, (Float)secondaryValues.get(i) * scale,
						lower, upper);
			}
			if(type == PointCalcUtils.DAY_OPTION_3.intValue()) {
				// Calculated favourites of this type are recomputed from their four components;
				// any other category scales the stored points and rounds them, e.g. 3.0 at scale
				// 1.5 gives Math.round(4.5f) = 5.
				if(categoryId == PointCalcUtils.MODE_CALCULATED.intValue()) {
					float lower = (Float)lowerBounds.get(i);
					float upper = (Float)upperBounds.get(i);
					newPoints = PointCalcUtils.calcPointsTotal((Float)component1.get(i) * scale, (Float)component2.get(i) * scale,
							(Float)component3.get(i) * scale, (Float)component4.get(i) * scale, lower, upper);
				} else {
					newPoints = Math.round((Float)originalPoints.get(i) * scale);
				}
			}
			if(type == PointCalcUtils.DAY_OPTION_4.intValue()) {
				float original = (Float)originalPoints.get(i);
				// Rounding depends on the country read in the constructor.
				newPoints = PointCalcUtils.roundPointsMode(country, original, scale);
			}
			points.set(i, newPoints);
		}
	}
	
	static void updateTotal() {
		// Reset first, because the field is static and would otherwise add to the previous sum.
		totalPoints = 0.0f;
		
		for(int i = 0; i < points.size(); i++) {
			totalPoints += (Float)points.get(i);
		}
		
		String totalPointsText = "";
		
		// e.g. points 2.0 and 3.5 sum to 5.5, and Float.toString gives "5.5" between the
		// add_to_diary and general_points_cap strings.
		totalPointsText = (appContext.getString(R.string.add_to_diary) + Float.toString(totalPoints) + " " + appContext.getString(R.string.general_points_cap));
		 
		// totalPointsView is assigned in onCreate; before that it is null or still holds a view
		// from an earlier dialog.
		totalPointsView.setText(totalPointsText);
		 
	}
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        this.setContentView(R.layout.dialog_favourites_multiadddiary);
        // Stretches the dialog window to fill the screen in both directions.
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        totalPointsView = (TextView)findViewById(R.id.total_points);
        
        // Called only after totalPointsView is assigned above, since updateTotal writes into it.
        updateTotal();
       
        okButton = (Button)findViewById(R.id.add_favs_to_points_okbtn);
        okButton.setOnClickListener(new DiarySaveClickListener(this));

        Button cancelButton = (Button)findViewById(R.id.add_favs_to_points_cancelbtn);
        cancelButton.setOnClickListener(new MultiAddDiaryCancelClickListener(this));
        
        timeOfDaySpinner = (Spinner)findViewById(R.id.spinner_favs_add_to_points_timeofday); 
        
        timeAdapter = ArrayAdapter.createFromResource(appContext, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
        timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeOfDaySpinner.setAdapter(timeAdapter);
        
        // Only values from UNIT_OPTION_0 to UNIT_OPTION_3 are applied, truncated to an int
        // position; anything else leaves the spinner on its first item.
        if(timeOfDay >= PointCalcUtils.UNIT_OPTION_0 && timeOfDay <= PointCalcUtils.UNIT_OPTION_3) {
        	timeOfDaySpinner.setSelection((int)timeOfDay);
        }
        
        dateButton = (Button)findViewById(R.id.add_favs_to_points_datepicker); 
        dateButton.setOnClickListener(new DatePickerClickListener(this));   
        
        // Must follow the dateButton lookup, because updateDateLabel writes the button's text.
        updateDateLabel();
        
        listView = (ListView)findViewById(R.id.multi_select_mainListView);   
        adapter = new MultiAddDiaryAdapter(appContext);
        listView.setAdapter(adapter);
        
        listView.requestFocus();
    }
    

    
    final void updateDateLabel() {
    	
		String labelText;
		
    	// Full month name, two-digit day, four-digit year and full weekday name, with two spaces
    	// of padding on each side.
    	labelText = "  " + DateFormat.format("MMMM dd, yyyy EEEE", calendar) + "  ";
		
    	dateButton.setText(labelText);
    	
	}

}
