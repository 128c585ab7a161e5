/*
 * Shows a full-screen dialog that combines chosen favourites into one meal and shows its points
 * total. Each constructor copies the selected ids, reads the country from the general database and
 * calls loadItems, which fills static parallel lists with one entry per id, then
 * recalculatePoints, which scales each item's points by its multiplier. onCreate binds the views,
 * shows the sum of the ticked items through updateTotal, and wires the save and cancel buttons.
 * Because the lists are static, they are shared with other classes and with every instance, so the
 * most recently built dialog's data wins.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

//----------------------------------------------------------------------------------------
//************************MULTI SELECT FAVOURITES DIALOG**********************************************
//----------------------------------------------------------------------------------------
//multi select favourites dialog
public final class MultiSelectMealDialog extends Dialog {
	
	//static fields
	static ArrayList<Integer> itemNames;
	/**
	 * These are the current points per item after scaling; index i lines up with entry i of
	 * selectedIds and of every other per-item list.
	 */
	static ArrayList<Float> itemPoints;
	static ArrayList itemLabels;
	static ArrayList<Float> multipliers;
	static String label;
	static Context appContext;
	/**
	 * Set by each constructor and read by recalculatePoints for DAY_OPTION_4 rounding.
	 */
	private static int country;
	private static ArrayList itemTypes;
	private static ArrayList servingPoints;
	private static ArrayList fats;
	private static ArrayList carbohydrates;
	private static ArrayList fibres;
	private static ArrayList proteins;
	private static ArrayList totalFats;
	private static ArrayList calories;
	private static ArrayList satFats;
	private static ArrayList kilojoules;
	private static ArrayList minValues;
	private static ArrayList maxValues;
	private static ArrayList categories;
	/**
	 * Assigned only in onCreate, and updateTotal writes to it, so updateTotal must not run before
	 * onCreate.
	 */
	private static TextView totalView;
	/**
	 * Holds the most recent sum from updateTotal.
	 */
	private static float totalPoints;
	
	//static flag to indicate which items have been ticked
	public static ArrayList<Boolean> checkedFlags;
	
	//private fields
	private ArrayList selectedIds;
	/**
	 * Set to true only by the preset constructor, before loadItems runs, so that items take their
	 * multipliers from the preset.
	 */
	boolean editMode;
	/**
	 * Left null by the add-mode constructor and read only when editMode is true.
	 */
	private ArrayList presetIds;
	private ArrayList presetMultipliers;
	private ListView itemList;
	private String presetName;
	private Button okButton;
	/**
	 * Receives the outcome once the meal is saved from this dialog.
	 */
	MultiSelectMealCallback resultCallback;
	private ArrayList scores;
	/**
	 * Supplies the general database (country) and the favourites database (item columns).
	 */
	DatabaseSet dataSource;
	Activity activity;
	EditText nameField;
	private FavouritesAdapter adapter;
	
    //constructor
    public MultiSelectMealDialog(Activity activity, Context context, MultiSelectMealCallback resultCallback, ArrayList selectedIds, DatabaseSet dataSource){
            // Add mode, used for a new meal in which every item starts with a multiplier of 1.
            super(context);
            this.resultCallback = resultCallback;
            appContext = context;
            this.activity = activity;
            this.dataSource = dataSource;
            // country is static, so the last dialog built sets the rounding used by
            // recalculatePoints.
            MultiSelectMealDialog.country = this.dataSource.generalDb.getCountry();
            
            // store selected ids
            if (selectedIds != null && selectedIds.size() > 0) {
            	// The ids are copied so later changes to the caller's list don't shift the item
            	// order; a null or empty list gives no items and a total of 0.
            	this.selectedIds = (ArrayList) selectedIds.clone();
            } else {
            	this.selectedIds = new ArrayList();
            }
            // default add mode
            editMode = false;
            // An empty name leaves the name field blank in onCreate.
            this.presetName = "";
           
            // initializing arraylists
            loadItems();
            // Must come after loadItems, which creates the lists that it walks.
            recalculatePoints();

    }
    
  //constructor
    public MultiSelectMealDialog(Activity activity, Context context, MultiSelectMealCallback resultCallback, ArrayList selectedIds, String name, ArrayList presetIds, ArrayList presetMultipliers, DatabaseSet dataSource){
            // Edit mode, used to reopen a saved meal with its name and its per-item multipliers.
            super(context);
            this.resultCallback = resultCallback;
            appContext = context;
            this.activity = activity;
            this.dataSource = dataSource;
            MultiSelectMealDialog.country = this.dataSource.generalDb.getCountry();
            
            // store selected ids
            if (selectedIds != null && selectedIds.size() > 0) {
            	this.selectedIds = (ArrayList) selectedIds.clone();
            } else {
            	this.selectedIds = new ArrayList();
            }
            // store preset ids
            if (presetIds != null && presetIds.size() > 0) {
            	// presetIds and presetMultipliers are matched by index in loadItems, so they are
            	// copied as separate lists in their given order.
            	this.presetIds = (ArrayList) presetIds.clone();
            } else {
            	this.presetIds = new ArrayList();
            }
            // store preset multipliers
            if (presetMultipliers != null && presetMultipliers.size() > 0) {
            	this.presetMultipliers = (ArrayList) presetMultipliers.clone();
            } else {
            	this.presetMultipliers = new ArrayList();
            }
            // Shown in the name field by onCreate.
            this.presetName = name;
            // edit mode
            editMode = true;
           
            // initializing arraylists
            loadItems();
            // Turns the preset multipliers just loaded into scaled item points.
            recalculatePoints();

    }
    
    //populate lists with favourite items
	private void loadItems() {
		// Every list is replaced rather than appended to, so a new dialog drops the previous
		// dialog's items.
		itemTypes = new ArrayList();
		itemNames = new ArrayList();
		itemPoints = new ArrayList();
		servingPoints = new ArrayList();
		fats = new ArrayList();
		carbohydrates = new ArrayList();
		fibres = new ArrayList();
		proteins = new ArrayList();
		totalFats = new ArrayList();
		calories = new ArrayList();
		satFats = new ArrayList();
		kilojoules = new ArrayList();
		minValues = new ArrayList();
		maxValues = new ArrayList();
		multipliers = new ArrayList();
		itemLabels = new ArrayList();
		scores = new ArrayList();
		categories = new ArrayList();
		checkedFlags = new ArrayList();

		// build arrays from selected favourites
		for (int i = 0; i < selectedIds.size(); i++) {
			// Each id is cast to Integer, and a non-Integer entry throws ClassCastException.
			final int favouriteId = (Integer) selectedIds.get(i);
			itemNames.add(this.dataSource.favouritesDb.getFavouriteInt(favouriteId, 0));
			// type is column 0, the same value stored in itemNames, and it is matched against
			// presetIds further down.
			final int type = this.dataSource.favouritesDb.getFavouriteInt(favouriteId, 0);
			// Column 1 decides which nutrient columns are read; every branch below adds exactly
			// one value to each of the eight nutrient lists, using zeros for unused ones, so all
			// lists keep the same length as selectedIds.
			itemTypes.add(this.dataSource.favouritesDb.getFavouriteInt(favouriteId, 1));
			// DAY_OPTION_0 reads calories (column 8) and saturated fat (column 9).
			if (itemTypes.get(i) == PointCalcUtils.DAY_OPTION_0) {
				calories.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 8));
				satFats.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 9));
				fats.add((float) 0);
				carbohydrates.add((float) 0);
				fibres.add((float) 0);
				proteins.add((float) 0);
				kilojoules.add((float) 0);
				totalFats.add((float) 0);
			} else {
				// DAY_OPTION_1 reads calories (8), total fat (10) and fibre (11).
				if (itemTypes.get(i) == PointCalcUtils.DAY_OPTION_1) {
					calories.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 8));
					totalFats.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 10));
					fibres.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 11));
					fats.add((float) 0);
					carbohydrates.add((float) 0);
					proteins.add((float) 0);
					kilojoules.add((float) 0);
					satFats.add((float) 0);
				} else {
					// DAY_OPTION_2 reads kilojoules (12) and total fat (10).
					if (itemTypes.get(i) == PointCalcUtils.DAY_OPTION_2) {
						kilojoules.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 12));
						totalFats.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 10));
						fats.add((float) 0);
						carbohydrates.add((float) 0);
						fibres.add((float) 0);
						proteins.add((float) 0);
						calories.add((float) 0);
						satFats.add((float) 0);
					} else {
						// DAY_OPTION_3 reads protein, carbohydrate, fat and fibre (columns 4 to 7)
						// plus kilojoules (12).
						if (itemTypes.get(i) == PointCalcUtils.DAY_OPTION_3) {
							proteins.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 4));
							carbohydrates.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 5));
							fats.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 6));
							fibres.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 7));
							kilojoules.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 12));
							totalFats.add((float) 0);
							calories.add((float) 0);
							satFats.add((float) 0);
						} else {
							// Any other type, DAY_OPTION_4 included, stores zeros and is later
							// scored from its serving points alone.
							fats.add((float) 0);
							carbohydrates.add((float) 0);
							fibres.add((float) 0);
							proteins.add((float) 0);
							kilojoules.add((float) 0);
							totalFats.add((float) 0);
							calories.add((float) 0);
							satFats.add((float) 0);
						}
					}
				}
			}
			scores.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 15));
			itemPoints.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 3));
			// servingPoints keeps the unscaled column 3 value, while itemPoints starts equal to it
			// and is overwritten by recalculatePoints.
			servingPoints.add((Float) itemPoints.get(i));
			minValues.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 13));
			maxValues.add(this.dataSource.favouritesDb.getFavouriteFloat(favouriteId, 14));
			itemLabels.add(this.dataSource.favouritesDb.getFavouriteDescription(favouriteId, 2));
			categories.add(this.dataSource.favouritesDb.getFavouriteInt(favouriteId, 16));
			// Every item starts ticked, so the first total is the sum of all items.
			checkedFlags.add(true);
			
			if (editMode) {
				// set item multiplier from preset
				float matchedMultiplier = 1;
				boolean multiplierAdded = false;
				// The first preset entry whose id equals type, and which has a multiplier at the
				// same index, wins; for example, presetIds [7, 9] with multipliers [2.0, 0.5] give
				// an item of type 9 a multiplier of 0.5.
				for (int j = 0; j < presetIds.size(); j++) {
					final int presetType = (Integer) presetIds.get(j);
					if (type == presetType) {
						if (j < presetMultipliers.size()) {
							matchedMultiplier = (Float) presetMultipliers.get(j);
							multipliers.add(matchedMultiplier);
							multiplierAdded = true;
							break;
						}
					}
				}
				// An item with no usable preset match falls back to 1, so multipliers stays the
				// same length as the other lists.
				if (!multiplierAdded) {
					multipliers.add((float) 1);
				}
			} else {
				// not in edit mode so create multiplier of 1
				multipliers.add((float) 1);
			}
		}
	}
	
	//recalculate points
	static void recalculatePoints() {
		// Each item starts from its serving points and is overwritten by the branch that matches
		// its type; a type outside DAY_OPTION_0 to DAY_OPTION_4 keeps the unscaled value.
		float points = 0;
		for (int i = 0; i < itemPoints.size(); i++) {
			points = (Float) servingPoints.get(i);
			int type = (Integer) itemTypes.get(i);
			int category = (Integer) categories.get(i);
			float multiplier = (Float) multipliers.get(i);
			//get points based on calculator type
			if (type == PointCalcUtils.DAY_OPTION_0) {
				//recalculate points
				float itemValue = (Float) calories.get(i) * multiplier;
				float itemValue2 = (Float) satFats.get(i) * multiplier;
				float minValue = (Float) minValues.get(i);
				float maxValue = (Float) maxValues.get(i);
				points = PointCalcUtils.calcPointsAlt(itemValue,
						itemValue2, minValue, maxValue);

			}
			// The calories, total fat and fibre values are each scaled before the per-serving
			// calculation.
			if (type == PointCalcUtils.DAY_OPTION_1) {
				float itemValue = (Float) calories.get(i);
				float minValue = (Float) minValues.get(i);
				float maxValue = (Float) maxValues.get(i);
				points = PointCalcUtils.calcPointsPerServing(itemValue
									 * multiplier, (Float) totalFats.get(i) * multiplier,
											(Float) fibres.get(i) * multiplier,  minValue, maxValue);
			}
			// Kilojoules and total fat are scaled before the energy-based calculation.
			if (type == PointCalcUtils.DAY_OPTION_2) {
				float itemValue = (Float) kilojoules.get(i);
				float minValue = (Float) minValues.get(i);
				float maxValue = (Float) maxValues.get(i);
				points = PointCalcUtils.calcPointsFromEnergy(itemValue
									 * multiplier, (Float) totalFats.get(i) * multiplier, minValue,  maxValue);
			}
			if (type == PointCalcUtils.DAY_OPTION_3) {
				// Calculated items are scored again from their four scaled nutrients, using the
				// item's min and max values.
				if (category == PointCalcUtils.MODE_CALCULATED) {
					float minValue = (Float) minValues.get(i);
					float maxValue = (Float) maxValues.get(i);
					//multiply all values by multiplier
					points = PointCalcUtils
									.calcPointsTotal((Float) proteins.get(i) * multiplier,
											(Float) carbohydrates.get(i) * multiplier,
											 (Float) fats.get(i) * multiplier, 
											(Float) fibres.get(i) * multiplier,
											minValue, maxValue);
				} else {
					// Other DAY_OPTION_3 items scale their serving points and round to a whole
					// number; for example, 2.5 × 1.5 = 3.75 gives 4.
					points = Math.round(((Float) servingPoints.get(i)
							* multiplier));
				}
			}
			// DAY_OPTION_4 passes the unscaled serving points and the multiplier separately,
			// leaving the rounding to roundPointsMode for the stored country.
			if (type == PointCalcUtils.DAY_OPTION_4) {
				//get points and round based on country
				float servingPoint = (Float) servingPoints.get(i);
				// Rounding follows the country read from the general database when the dialog
				// was built.
				points = PointCalcUtils.roundPointsMode(country, servingPoint, multiplier);
			}
			//set points
			itemPoints.set(i, points);
		}
	}
	
	// count points of selected checkboxes and update total view
	static void updateTotal() {
		// The total is reset first so repeated calls don't add up; only ticked items count, so
		// ticked items of 3.0 and 2.5 with an unticked 4.0 give a total of 5.5.
		totalPoints = 0;
		for (int i = 0; i < itemPoints.size(); i++) {
			if ((Boolean) checkedFlags.get(i)) {
				totalPoints = totalPoints + (Float) itemPoints.get(i);
			}
		}
		// The text is the title from resources, then the total as a float, then the points
		// caption.
		String listItemText = appContext.getString(R.string.create_meal_points_title) + Float.toString(totalPoints) + " " + appContext.getString(R.string.general_points_cap);
		// Needs totalView, so this only works after onCreate has run.
		totalView.setText(listItemText);
	}
	
	//override oncreate interface method
    @Override
    public final void onCreate(Bundle savedInstanceState) {
            // The total is shown from points already calculated by the constructor.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_meal_makemeal);
            // Stretches the dialog window to fill the screen in both directions.
            getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
    	
	      	//assign form fields
		  	totalView = (TextView) findViewById(R.id.total_points);
   		
		  	//update total view
		  	updateTotal();
        		
	      	// The save listener receives this dialog, so it can read nameField, dataSource and
	      	// resultCallback.
	      	okButton = (Button) findViewById(R.id.add_favs_to_points_okbtn);
	      	okButton.setOnClickListener(new MealSaveClickListener(this));
	      	
	      	Button cancelButton = (Button) findViewById(R.id.add_favs_to_points_cancelbtn);
	      	cancelButton.setOnClickListener(new MultiSelectMealCancelClickListener(this));
   		
	      	// Shows the preset name in edit mode, or a blank in add mode.
	      	nameField = (EditText) findViewById(R.id.add_meal_name);
	      	nameField.setText(presetName);

		 	
		 	// find views
		 	itemList = (ListView) findViewById(R.id.multi_select_mainListView);
		 	// The adapter is built with the shared static context rather than from this instance.
		 	adapter = new FavouritesAdapter(MultiSelectMealDialog.appContext);
		 	itemList.setAdapter(adapter);
		 	itemList.requestFocus();
   }
}
