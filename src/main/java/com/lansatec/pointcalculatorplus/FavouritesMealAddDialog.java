/*
 * Dialog that loads a saved meal from favourites so its items can be added to the diary. The
 * constructor finds the meal row by id, reads its 30 item-id and portion pairs, and maps each id
 * to a favourites row. It then sets the chosen date and time period and calls rebuildItemLists,
 * which fills parallel lists with one entry per found item and calls recalculatePoints. onCreate
 * wires the views, and updateTotalLabel sums the points of the items flagged as selected. Many
 * lists and the total view are static, so each new dialog overwrites the data of any earlier one.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public final class FavouritesMealAddDialog extends Dialog
{
	/**
	 * Diary date the items go under. It is set from the constructor's day, month and year and
	 * shown on the date button.
	 */
	Calendar selectedDate;
	/**
	 * Time-period index. onCreate preselects it in the spinner only when it lies between
	 * UNIT_OPTION_0 and UNIT_OPTION_3.
	 */
	float timeOfDay;
	Activity activity;	
    /**
     * One flag per loaded item. updateTotalLabel adds an item's points only when its flag is true.
     */
    public static ArrayList<Boolean> selectedFlags;
    private static float totalPoints;
    private static int country;
    private static TextView totalPointsView;
    /**
     * The meal's 30 item ids in slot order. Slots holding -1 are skipped when matching against
     * favourites.
     */
    private ArrayList mealItemIds;
    private ListView itemListView;
    private static String mealName;
    /**
     * Favourites row index for each meal slot whose id was found, in slot order. An id that
     * appears in several slots adds the same row several times.
     */
    private ArrayList selectedItemIndexes;
    private Button dateButton;
    private Button plusButton;
    private Button minusButton;
    private Button okButton;
    private ArrayAdapter spinnerAdapter;
    private MultiFavouritesAdapter itemAdapter;
    /**
     * Portion for each meal slot, parallel to mealItemIds.
     */
    private ArrayList mealItemPortions;
    private TextWatcher portionsWatcher = new ConversionTextWatcher(this);
    DatabaseSet dataSource;
    TextListener callback;
    static Context appContext;
    Spinner timeOfDaySpinner;
    static ArrayList<String> itemNames;
    EditText portionsInput;
    /**
     * Whole-meal multiplier applied on top of each item's own portion in recalculatePoints. Each
     * constructor resets it to 1.
     */
    static float portionMultiplier;
    DatePickerDialog.OnDateSetListener dateSetListener=new CalendarDateListener(this);
    /**
     * Per-item portion found by matching the meal slots, or 1 when no slot matched.
     */
    static ArrayList<Float> portionFactors;
    static ArrayList<Integer> itemTypeCodes;
    static ArrayList<Integer> itemFlagCodes;

    ArrayList<Float> serveSizeCodes;
    static ArrayList<Float> weightMaximums;
    static ArrayList<Float> weightMinimums;
    static ArrayList<Integer> itemTypes;
    /**
     * Current per-item points after scaling. recalculatePoints overwrites each entry from
     * itemBasePoints, which keeps the stored value so that scaling never compounds.
     */
    static ArrayList<Float> itemPoints;
    static ArrayList<Float> itemBasePoints;
    static ArrayList<Float> fatAmounts;
    static ArrayList<Float> proteinAmounts;
    static ArrayList<Float> satFatAmounts;
    static ArrayList<Float> carbohydrateAmounts;
    static ArrayList<Float> calorieAmounts;
    static ArrayList<Float> fibreAmounts;
    static ArrayList<Float> totalFatAmounts;
    static ArrayList<Float> kilojouleAmounts;
    static String pendingLabel;
	    
	    /**
	     * meal_id is compared with column 0 of each meal row. selMonth goes straight into
	     * Calendar.MONTH, so it must already be zero-based.
	     */
	    public FavouritesMealAddDialog(Activity activity, Context context, TextListener activityCallback,Integer meal_id,DatabaseSet dataSrCon,int selDay,int selMonth,int selYear,int selTimePeriod)
	    {
	    	
	        super(context);		           	        
	        callback=activityCallback;
	        appContext=context;
	        this.activity=activity;
	        dataSource=dataSrCon;
	        // Country is read once here and later passed to roundPointsMode.
	        country=dataSource.generalDb.getCountry();
	        portionMultiplier=1;
	        mealItemIds=new ArrayList();
	        mealItemPortions=new ArrayList();
	        boolean exitFlag=false;
	        boolean mealFound=false;
	        int i=0;
	        int x=0;
	        int y=0;
	        int mealCurrPosition=0;
	        // The returned value bounds the linear search for the meal row.
	        int theMealRows=dataSource.favouritesDb.queryMealFavourites();
	     
	    	while(i<theMealRows && !exitFlag)	                    
	        {
	                    // The search stops at the first row whose id matches. With no match, i
	                    // ends at the row count and mealFound stays false.
	                    if (dataSource.favouritesDb.getMealInt(i, 0).intValue()==meal_id.intValue())
	                    {
	                        mealFound=true;
	                        mealCurrPosition=i;
	                        exitFlag=true;
	                    }
	                    else  	
	                        i+=1;  	                               

	        }
			// With no matching meal, the dialog finishes the owning activity, dismisses itself and
			// builds none of the item lists.
			if (!mealFound)
	        {
	            Toast.makeText(FavouritesMealAddDialog.appContext,"Internal Error Loading Meal To Edit", Toast.LENGTH_LONG).show();
	            activity.finish();
	            dismiss();
	            
	        }
			else	
			{
				// each meal row holds 30 (item id, portion) column pairs
				x=2;
				y=3;
			
			    // Columns 2 and 3 hold slot 0's id and portion, and each step moves two columns,
			    // so slot 29 reads columns 60 and 61.
			    for (i=0;i<30;i+=1)
			    {
			    	int val1=(Integer)dataSource.favouritesDb.getMealInt(mealCurrPosition, x);
			    	float val2=dataSource.favouritesDb.getMealFloat(mealCurrPosition, y);
			    	mealItemIds.add(val1);
			    	mealItemPortions.add(val2);
	                x+=2;
	                y+=2;
	            }
			    // Kept in a static field so updateTotalLabel can put the meal name in the total
			    // text.
			    mealName=dataSource.favouritesDb.getMealDescription(mealCurrPosition);
			    
			    selectedItemIndexes=new ArrayList();
		        boolean missingItems=false;
		        // Favourites row count, used as the bound when searching for each meal item.
		        int itemsCount=dataSource.favouritesDb.queryFavourites();  
		        for (i=0;i<mealItemIds.size();i+=1)
		            {
		            int mealItemCode=(Integer)mealItemIds.get(i);
		            
		            // Slots holding -1 are skipped and are not counted as missing.
		            if(mealItemCode==-1)
		                ;//pass
		            else
		            {	
		            	boolean itemFound=false;
				        x=0;
		                while (x<itemsCount && itemFound==false)	                       	                       
		                {	
		                	// The first favourites row whose column 0 equals the item id is
		                	// chosen.
		                	if (dataSource.favouritesDb.getFavouriteInt(x, 0)==mealItemCode)
		                        {	
		                       	itemFound=true;
		                       	selectedItemIndexes.add(x);  
		                       	}
		                    else	                            
		                       	x+=1;              
		                 }
		                // Reaching the end without a match flags the meal for the warning toast.
		                // That slot is simply left out of selectedItemIndexes.
		                if(x==itemsCount)
		                       missingItems=true;
		            }
		            }			    
			    
			    if (missingItems)
		    		Toast.makeText(context,"Items From Favorites Associated With This Meal Have Been Deleted, So Have Been Excluded", Toast.LENGTH_LONG).show();
				// Calendar.getInstance starts at the current time, so only year, month and day are
				// replaced and the clock time stays as it is now.
				selectedDate=Calendar.getInstance();
		        selectedDate.set(Calendar.YEAR,selYear);
		        selectedDate.set(Calendar.MONTH,selMonth);                           
		        selectedDate.set(Calendar.DAY_OF_MONTH,selDay);
		        timeOfDay=selTimePeriod;
		        rebuildItemLists();
			}					     
	    }
                                                
/////////////////////PUT VALUES IN LISTS        	        
        private void rebuildItemLists()
        {  
        	// Recreates every parallel list so that index x in each one refers to entry x of
        	// selectedItemIndexes. Each branch below must add exactly one value to each of the
        	// eight nutrient lists to keep them aligned.
        	itemTypes=new ArrayList();
            this.itemPoints=new ArrayList();
            this.itemBasePoints=new ArrayList();
            this.carbohydrateAmounts=new ArrayList();                       
            this.totalFatAmounts=new ArrayList();
            this.fibreAmounts=new ArrayList();
            this.calorieAmounts=new ArrayList();
            this.proteinAmounts=new ArrayList();
            this.fatAmounts=new ArrayList();
            this.satFatAmounts=new ArrayList();
            this.kilojouleAmounts=new ArrayList();
            this.weightMinimums=new ArrayList();
            this.weightMaximums=new ArrayList();
            this.portionFactors=new ArrayList();
            this.itemNames=new ArrayList();
            serveSizeCodes=new ArrayList();
            itemTypeCodes=new ArrayList();
            itemFlagCodes=new ArrayList();
            selectedFlags=new ArrayList();
            boolean itemFound=false;
            // Indexes of meal slots whose portion has already been taken by an earlier item.
            ArrayList<Integer> usedSlots=new ArrayList<Integer>();
             
            int favIndex;
            int x;
            float portionEntry;
            for(x=0;x<selectedItemIndexes.size();x+=1)
            {
            	favIndex = (Integer)selectedItemIndexes.get(x);
            	// Column 0 is the favourite's id, later matched against the meal slots. Column 1
            	// is its type, which decides the nutrient columns read below.
            	Integer position0=dataSource.favouritesDb.getFavouriteInt(favIndex, 0);
            	Integer position1=dataSource.favouritesDb.getFavouriteInt(favIndex, 1);
            	itemTypes.add(position1); 
            	                             	
	            // Each type reads only the columns its formula in recalculatePoints uses and pads
	            // the rest with zero. This type reads calories and saturated fat from columns 8
	            // and 9.
	            if (itemTypes.get(x)==PointCalcUtils.DAY_OPTION_0)
	            {                     	
	                this.calorieAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,8));                    	
	                this.satFatAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,9));                    	
	                this.carbohydrateAmounts.add((float)0);  
	                this.fatAmounts.add((float)0);
	                this.fibreAmounts.add((float)0);
	                this.totalFatAmounts.add((float)0);                   				                    	
	                this.kilojouleAmounts.add((float)0);
	                this.proteinAmounts.add((float)0);
	            }
	            else if (itemTypes.get(x)==PointCalcUtils.DAY_OPTION_1)
	            {                     	
	                this.calorieAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,8));               	
	                this.totalFatAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,10));                    	
	                this.fibreAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,11));  
	                this.carbohydrateAmounts.add((float)0);
	                this.proteinAmounts.add((float)0);
	                this.fatAmounts.add((float)0);      				                    	
	                this.kilojouleAmounts.add((float)0);
	                this.satFatAmounts.add((float)0);
	            }	
	            else if (itemTypes.get(x)==PointCalcUtils.DAY_OPTION_2)
	            {                    	
	                kilojouleAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,12));                    	
	                this.totalFatAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,10));                    	                   				                    	
	                this.carbohydrateAmounts.add((float)0);
	                this.proteinAmounts.add((float)0);
	                this.fibreAmounts.add((float)0);
	                this.calorieAmounts.add((float)0);
	                this.fatAmounts.add((float)0);
	                this.satFatAmounts.add((float)0);
	            }
	            else if (itemTypes.get(x)==PointCalcUtils.DAY_OPTION_3)
	            {                    	
	                this.proteinAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,4));                    	
	                this.carbohydrateAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,5));
	                this.fatAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,6));                    	                         	
	                this.fibreAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,7));                    	
	                this.kilojouleAmounts.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,12));
	                this.totalFatAmounts.add((float)0);
	                this.calorieAmounts.add((float)0);
	                this.satFatAmounts.add((float)0);
	            }
	            else //none of the above
	            {       		                
	                this.carbohydrateAmounts.add((float)0);
	                this.totalFatAmounts.add((float)0);
	                this.fibreAmounts.add((float)0);
	                this.calorieAmounts.add((float)0);
	                this.kilojouleAmounts.add((float)0);
	                this.proteinAmounts.add((float)0);
	                this.fatAmounts.add((float)0);
	                this.satFatAmounts.add((float)0);
	            }	
	            serveSizeCodes.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,15));           
	            this.itemPoints.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,3)); 
	            // The base copies the stored points just read, so both lists start equal before
	            // recalculation.
	            this.itemBasePoints.add((Float)itemPoints.get(x));
	            this.weightMinimums.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,13));
	            this.weightMaximums.add(dataSource.favouritesDb.getFavouriteFloat(favIndex,14));
	            // Column 2 is read as the item's display name.
	            this.itemNames.add(dataSource.favouritesDb.getFavouriteDescription(favIndex,2));
	            // Column 16 becomes the type code that decides, for DAY_OPTION_3 items, between a
	            // full recalculation and plain scaling.
	            itemTypeCodes.add(dataSource.favouritesDb.getFavouriteInt(favIndex,16));
	            itemFlagCodes.add(dataSource.favouritesDb.getFavouriteInt(favIndex,17));
            	
	            // Finds this item's portion by matching its id against the meal slots. The first
	            // unused match wins, so an item listed twice gets each slot's portion in turn.
	            // With no match it defaults to 1.
	            itemFound=false;
			    for (int i=0;i<mealItemIds.size() && !itemFound;i+=1)
			    {
			    	Integer val1=(Integer)mealItemIds.get(i);
			        if (position0.intValue()!=val1 || usedSlots.contains(i))
			            itemFound=false;
			        else if (i<mealItemPortions.size())
			        {
			            itemFound=true;
			            usedSlots.add(i);
			            portionEntry=(Float)mealItemPortions.get(i);
			            portionFactors.add(portionEntry);
			        }
			    }
			    if (! itemFound)
			        portionFactors.add((float)1);				    
	            // Every loaded item starts selected, so the first total covers the whole meal.
	            selectedFlags.add(true);
	       }
	       // Points are recomputed at once, so the lists hold scaled values before any view reads
	       // them.
	       recalculatePoints(); 		        	

        }

    /**
     * Recomputes itemPoints for every item from the unscaled amounts, using the item's portion
     * times the whole-meal multiplier. It relies on every list built by rebuildItemLists having
     * the same length as itemPoints. Example: portion 2 with multiplier 1.5 gives mult 3, so each
     * nutrient amount is tripled before the matching PointCalcUtils formula runs, while the weight
     * limits are passed unscaled.
     */
    static void recalculatePoints()
    {    
        int itemType;
        int typeCode;
        float mult;
        float points=0;
        for (int i=0;i<itemPoints.size();i+=1)
        {         
            // Starting from base points means repeated calls never compound the scaling. A type
            // matched by none of the checks below keeps this base value.
            points=itemBasePoints.get(i);
            itemType=itemTypes.get(i);
            typeCode=itemTypeCodes.get(i);
            mult=portionFactors.get(i)*portionMultiplier;
            if (itemType==PointCalcUtils.DAY_OPTION_0)
            {	
            	points=PointCalcUtils.calcPointsAlt(calorieAmounts.get(i)*mult,satFatAmounts.get(i)*mult,weightMinimums.get(i),weightMaximums.get(i));
            }
            if (itemType==PointCalcUtils.DAY_OPTION_1)
            {
            	points=PointCalcUtils.calcPointsPerServing(calorieAmounts.get(i)*mult,FavouritesMealAddDialog.totalFatAmounts.get(i)*mult,fibreAmounts.get(i)*mult,weightMinimums.get(i),weightMaximums.get(i));

            }
            if (itemType==PointCalcUtils.DAY_OPTION_2)
            {
            	points=PointCalcUtils.calcPointsFromEnergy(kilojouleAmounts.get(i)*mult,totalFatAmounts.get(i)*mult,weightMinimums.get(i),weightMaximums.get(i));
            }
            if (itemType==PointCalcUtils.DAY_OPTION_3)
            {                           
                // Only MODE_CALCULATED items are recomputed from nutrients. Others scale the
                // stored points and round to a whole number: for example, base 2.5 with mult 3
                // gives 7.5, which Math.round turns into 8.
                if (typeCode==PointCalcUtils.MODE_CALCULATED)
               {                  	
                    points=PointCalcUtils.calcPointsTotal(proteinAmounts.get(i)*mult,carbohydrateAmounts.get(i)*mult,fatAmounts.get(i)*mult,fibreAmounts.get(i)*mult,weightMinimums.get(i),weightMaximums.get(i));

                }
                else
                    points=Math.round(itemBasePoints.get(i)*mult);
            }
            if (itemType==PointCalcUtils.DAY_OPTION_4)
            {         
               // This type leaves the scaling and rounding of base points to roundPointsMode,
               // which also receives the country read in the constructor.
               points=PointCalcUtils.roundPointsMode(FavouritesMealAddDialog.country,itemBasePoints.get(i),mult);    
            }
            itemPoints.set(i,points);
            
        }             
       
    }
   
    /**
     * Sums the points of selected items into totalPoints and writes "Add : name = total points"
     * into totalPointsView, so totalPointsView must already be set. Example: items of 3.0 and 2.5
     * with the second unchecked give 3.0.
     */
    static void updateTotalLabel()
    {
        totalPoints=0;
        for (int x=0;x<itemPoints.size();x+=1)
        {
            if((Boolean)selectedFlags.get(x))
                totalPoints+=(Float)itemPoints.get(x);
        }		           
        String label="Add : " + mealName + " = " + Float.toString(totalPoints) + " "+appContext.getString(R.string.general_points_cap);
        totalPointsView.setText(label);                
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_favourites_multimealadd);
        // FILL_PARENT stretches the dialog window to the full screen in both directions.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);                 
        
        totalPointsView= (TextView) findViewById(R.id.total_points);
       // Called only once totalPointsView has been found, because it writes straight into that
       // view.
       updateTotalLabel();
        
        plusButton=((Button)findViewById(R.id.btn_add_to_points_portions_plus));
        plusButton.setOnClickListener(new MealPortionsIncrementClickListener(this));
        minusButton =((Button)findViewById(R.id.btn_add_to_points_portions_minus));
        minusButton.setOnClickListener(new FractionDecrementClickListener(this));        
        portionsInput=((EditText)findViewById(R.id.add_to_points_num_portions));
        // The field starts at the current multiplier, "1.0" after construction. The watcher is
        // attached after setText, so this initial value does not trigger it.
        portionsInput.setText(Float.toString(portionMultiplier));
        portionsInput.addTextChangedListener(portionsWatcher);
        // 8 is View.GONE, so the whole-meal portion controls are hidden and take up no space,
        // though their listeners stay attached.
        plusButton.setVisibility(8);
        minusButton.setVisibility(8);
        portionsInput.setVisibility(8);
        
        okButton=((Button)findViewById(R.id.add_favs_to_points_okbtn));
        okButton.setOnClickListener(new MealAddToDiaryClickListener(this));
        Button cancelButton=((Button)findViewById(R.id.add_favs_to_points_cancelbtn));
        cancelButton.setOnClickListener(new DialogCancelClickListener(this));
        timeOfDaySpinner=(Spinner) findViewById(R.id.spinner_favs_add_to_points_timeofday);
        spinnerAdapter = ArrayAdapter.createFromResource(appContext, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeOfDaySpinner.setAdapter(spinnerAdapter);
        // Only periods from UNIT_OPTION_0 to UNIT_OPTION_3 are preselected; any other value leaves
        // the spinner on its first entry.
        if(timeOfDay>=PointCalcUtils.UNIT_OPTION_0 && timeOfDay<=PointCalcUtils.UNIT_OPTION_3)
            timeOfDaySpinner.setSelection((int) timeOfDay);	            
        dateButton=(Button) findViewById(R.id.add_favs_to_points_datepicker);
        dateButton.setOnClickListener(new DatePickerOpenListener(this));
        // The date button must be found first, because updateDateLabel writes into it.
        updateDateLabel();
        
        itemListView = (ListView) findViewById(R.id.multi_select_mainListView);
        itemAdapter=new MultiFavouritesAdapter(appContext);
        itemListView.setAdapter(itemAdapter);
        itemListView.requestFocus();
    }
    
    /**
     * Shows selectedDate as full month name, two-digit day, four-digit year and weekday, with two
     * spaces of padding on each side.
     */
    void updateDateLabel()
    {
        String dateDisplay ="  "+DateFormat.format("MMMM dd, yyyy EEEE", selectedDate);        	
        dateDisplay+="  ";
        dateButton.setText(dateDisplay);
        
    }
    
}
