package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

/**
 * Dialog for adding points to the diary, with the number of portions, the time of day, the date and
 * an option to also save the entry as a favourite.
 */
public final class AddToPointsDialog extends Dialog {
	
	/** Name of the last favourite to be added. Declare Static to allow retrieval later. **/
	static String lastFavouriteName = null;
	
	/** The watcher for the portions text. **/
	private TextWatcher portionsWatcher = new InputTextWatcher(this);
	
	/** The watcher that enables the OK button. **/
	private TextWatcher pointsWatcher = new InputEnableWatcher(this);
	
	/** The OK button on the dialog. **/
	Button okButton;
	
	/** The increment the portion size button. **/
	private Button portionsPlusButton;
	
	/** The decrement the portion size button. **/
	private Button portionsMinusButton;
	
	/** The kind of calculation used for the points. */
	int type;
		
	/** The initial text of the name field.  */
	private String initialText;	
	
	/** The points as text, shown in the title. */
	String pointsText;
	
	/** The context associated with this dialog. **/
	Context context;
	
	/** The activity associated with this dialog. **/
	Activity activity;
	
	/** An instance of the callback to be called after the points are added. */
	ToastCallback callback;
	
	/** The variant of the points calculation. */
	int variant;
	
	/** A direct reference to the open diary. **/
	DatabaseSet diary;

	/** The current points. */
	float points;	
	
	/** Values used to calculate the points. */
	float valueA;
	/**
	 * Each constructor fills only the values its type uses: option 3 uses A to D, option 0 uses F
	 * and G, option 1 uses F, E and D, and option 2 uses H and E. The rest stay 0.
	 */
	float valueB;
	float valueC;
	float valueD;	
	float valueE;
	float valueF;
	float valueG;
	float valueH;
	
	/** Extra values passed on to the calculation and the favourites. */
	float extraA;	
	/**
	 * extraA and extraB feed the calculation, while extraValue is only stored with a favourite.
	 */
	float extraB;
	float extraValue;
	
	/** Total points as they stand at the start of the calculation. */
	float originalPoints;
	
	/** Counter for the number of portions a user has eaten. **/
	float portions;

	/** The name text field on the form. **/
	EditText pointsEdit;
	
	/** The number of portions eaten. **/
	EditText portionsEdit;
	
	/** The time of day selected. **/
	Spinner timeOfDaySpinner;
	
	/** The adapter for the time of day spinner. **/
	private ArrayAdapter timeOfDayAdapter;
	
	/** The flag to specify if this should be added to the favourites list. **/
	CheckBox favCheckBox;
	
	/** The date to use for the points. **/
	DatePicker datePicker; 

	/** The time of day, -1 to default to now. */
	private int selectedTimeOfDay;	
	
	
	/**
	 * Constructor for dialog.
	 * @param newContext the calling activity. 	 
	 * @param newActivity the activity.
	 * @param newCallBack Call back fired when dialog closes.	
	 * @param title The initial name text.
	 * @param newPoints The total points.
	 * @param value1 A value used in the calculation.
	 * @param value2 A value used in the calculation.
	 * @param value3 A value used in the calculation.
	 * @param value4 A value used in the calculation.
	 * @param extra1 An extra value.
	 * @param extra2 An extra value.
	 * @param extra3 An extra value.
	 * @param whichVariant variant
	 * @param activeDiary active diary database
	 */
	public AddToPointsDialog(final Context newContext, Activity newActivity, final ToastCallback newCallBack, final String title, final float newPoints, final float value1, final float value2, final float value3,
			final float value4, final float extra1, final float extra2, final float extra3, final int whichVariant, DatabaseSet activeDiary) {
		// Sets type to option 3 with a caller-given variant; a time of day of -1 lets onCreate
		// choose from the clock.
		super(newContext);
		callback = newCallBack;		
		context = newContext;
		this.activity = newActivity;
		diary = activeDiary;
		type = PointCalcUtils.DAY_OPTION_3;
		points = newPoints;
		// originalPoints keeps the points for a single portion. Scaling and the favourites use it,
		// not the current points.
		originalPoints = newPoints;
	
		valueA = value1;
		valueB = value2;
		valueC = value3;
		valueD = value4;
		
		extraA = extra1;
		extraB = extra2;
		extraValue = extra3;
		
		initialText = title;
		variant = whichVariant;			
		this.pointsText = Float.toString(this.points);
		selectedTimeOfDay = -1;
		
	}
	
	/**
	 * Constructor for dialog.
	 * @param newContext the calling activity. 	 
	 * @param newActivity the activity.
	 * @param newCallBack Call back fired when dialog closes.	
	 * @param title The initial name text.
	 * @param selectedTimeOfDayFilter The time of day to select.
	 * @param newPoints The total points.
	 * @param value1 A value used in the calculation.
	 * @param value2 A value used in the calculation.
	 * @param value3 A value used in the calculation.
	 * @param value4 A value used in the calculation.
	 * @param extra1 An extra value.
	 * @param extra2 An extra value.
	 * @param extra3 An extra value.
	 * @param whichVariant variant
	 * @param activeDiary active diary database
	 */
	public AddToPointsDialog(final Context newContext, Activity newActivity, final ToastCallback newCallBack, 
			final String title, int selectedTimeOfDayFilter, final float newPoints, final float value1, final float value2, final float value3,
			final float value4, final float extra1, final float extra2, final float extra3, final int whichVariant, DatabaseSet activeDiary) {
		// The same as the option 3 constructor above, but with an explicit time of day.
		super(newContext);
		callback = newCallBack;		
		context = newContext;
		this.activity = newActivity;
		
		diary = activeDiary;
		type = PointCalcUtils.DAY_OPTION_3;
		points = newPoints;
		originalPoints = newPoints;
	
		valueA = value1;
		valueB = value2;
		valueC = value3;
		valueD = value4;
		
		extraA = extra1;
		extraB = extra2;
		extraValue = extra3;
		
		initialText = title;
		variant = whichVariant;			
		this.pointsText = Float.toString(this.points);
		
		// Values other than -1 that fall outside UNIT_OPTION_0 to UNIT_OPTION_3 leave the spinner
		// on its first entry.
		selectedTimeOfDay = selectedTimeOfDayFilter;
		
	}
	
	
	/**
	 * Constructor for dialog.
	 * @param newContext the calling activity. 	 
	 * @param newActivity the activity.
	 * @param newCallBack Call back fired when dialog closes.	
	 * @param newPoints The total points.
	 * @param value1 A value used in the calculation.
	 * @param value2 A value used in the calculation.
	 * @param extra1 An extra value.
	 * @param extra2 An extra value.
	 * @param extra3 An extra value.
	 * @param activeDiary active diary database 
	 */
	public AddToPointsDialog(final Context newContext, Activity newActivity, final ToastCallback newCallBack, 
			final float newPoints, final float value1, final float value2, final float extra1, final float extra2, final float extra3, 
			DatabaseSet activeDiary) {
		super(newContext);
		callback = newCallBack;		
		context = newContext;
		this.activity = newActivity;
		
		diary = activeDiary;
		// In the option 0, 1 and 2 constructors variant stays 0, and the name starts empty, so OK
		// starts disabled.
		type = PointCalcUtils.DAY_OPTION_0;
		points = newPoints;
		originalPoints = newPoints;
	
		valueF = value1;
		valueG = value2;
		
		extraA = extra1;
		extraB = extra2;
		extraValue = extra3;
		
		initialText = "";		
		this.pointsText = Float.toString(this.points);
		selectedTimeOfDay = -1;
		
	}
	
	/**
	 * Constructor for dialog.
	 * @param newContext the calling activity. 	 
	 * @param newActivity the activity.
	 * @param newCallBack Call back fired when dialog closes.	
	 * @param newPoints The total points.
	 * @param value1 A value used in the calculation.
	 * @param value2 A value used in the calculation.
	 * @param value3 A value used in the calculation.
	 * @param extra1 An extra value.
	 * @param extra2 An extra value.
	 * @param extra3 An extra value.
	 * @param activeDiary active diary database 
	 */
	public AddToPointsDialog(final Context newContext, Activity newActivity, final ToastCallback newCallBack,  final float newPoints, final float value1, final float value2, final float value3,
			final float extra1, final float extra2, final float extra3, 
			DatabaseSet activeDiary) {
		super(newContext);
		callback = newCallBack;		
		context = newContext;
		this.activity = newActivity;
		
		diary = activeDiary;
		// Note the value order: value1 goes to F, value2 to E and value3 to D.
		type = PointCalcUtils.DAY_OPTION_1;
		points = newPoints;
		originalPoints = newPoints;
	
		valueF = value1;
		valueE = value2;
		valueD = value3;
		
		extraA = extra1;
		extraB = extra2;
		extraValue = extra3;
		
		initialText = "";		
		this.pointsText = Float.toString(this.points);
		selectedTimeOfDay = -1;
		
	}
	
	/**
	 * Constructor for dialog.
	 * @param newContext the calling activity.
	 * @param newActivity the activity. Used for dialogs.
	 * @param newCallBack Call back fired when dialog closes.	  	 
	 * @param activeDiary active diary database
	 * @param newPoints The total points.
	 * @param value1 A value used in the calculation.
	 * @param value2 A value used in the calculation.
	 * @param extra1 An extra value.
	 * @param extra2 An extra value.
	 * @param extra3 An extra value.
	 */
	public AddToPointsDialog(final Context newContext, final Activity newActivity, final ToastCallback newCallBack, DatabaseSet activeDiary,
			final float newPoints, final float value1, final float value2, final float extra1,
			final float extra2, final float extra3) {
		// The diary comes before the floats here; that order is all that tells this option 2
		// constructor apart from the option 0 one, which has the same parameter types.
		super(newContext);
		callback = newCallBack;		
		context = newContext;
		this.activity = newActivity;
		
		diary = activeDiary;
		type = PointCalcUtils.DAY_OPTION_2;
		points = newPoints;
		originalPoints = newPoints;
	
		valueH = value1;
		valueE = value2;
		
		extraA = extra1;
		extraB = extra2;
		extraValue = extra3;
		
		initialText = "";		
		this.pointsText = Float.toString(this.points);
		selectedTimeOfDay = -1;
		
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_pointdiary);
        final String message = context.getString(R.string.add_to_diary);        
        // The title reads as the add message, then the points, then the points label. refreshTitle
        // rebuilds it in the same form.
        setTitle(message + ' ' + pointsText + ' ' + context.getString(R.string.general_points));
        
        pointsEdit = (EditText) findViewById(R.id.add_to_points_edttext);
        pointsEdit.setText(initialText);
        pointsEdit.addTextChangedListener(pointsWatcher);
        		
        okButton = (Button) findViewById(R.id.add_to_points_okbtn);
        // Saving is left entirely to this listener.
        okButton.setOnClickListener(new AddToPointsOkClickListener(this)); // Will handle the saving.
        // Only enable the OK button when there is a name.
        if (pointsEdit.length() > 0) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);			
		}
        
        ((Button) findViewById(R.id.add_to_points_cancelbtn)).setOnClickListener(new AddToPointsCancelClickListener(this));
        
        // Handle portion size adjustments.
        portionsPlusButton = (Button) findViewById(R.id.btn_add_to_points_portions_plus);
        portionsPlusButton.setOnClickListener(new RoundUpClickListener(this));
        portionsMinusButton = (Button) findViewById(R.id.btn_add_to_points_portions_minus);
        portionsMinusButton.setOnClickListener(new HalfStepClickListener(this));
        
        // Number of portions text field.
        portions = 1;
        // Portions are reset to 1 on every onCreate, so the field shows "1.0".
        portionsEdit = (EditText) findViewById(R.id.add_to_points_num_portions);
        portionsEdit.setText(Float.toString(portions));
        // The watcher is attached after the initial text is set, so that setText does not trigger
        // it.
        portionsEdit.addTextChangedListener(portionsWatcher);
        
        // Set the spinner for time of day options.
        timeOfDaySpinner = (Spinner) findViewById(R.id.spinner_add_to_points_timeofday);
        timeOfDayAdapter = ArrayAdapter.createFromResource(context, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
        timeOfDayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeOfDaySpinner.setAdapter(timeOfDayAdapter);
        
        // If caller did not specify a filter then assume entry for right now.
        if (selectedTimeOfDay == -1) {
        	// Default to now. Round to one of the filter values.
            final Calendar now = Calendar.getInstance();
            // Hours 4 to 10 map to option 0, 11 to 15 to option 1, 16 to 21 to option 2, and 22 to
            // 3 to option 3; for example, 03:30 gives option 3.
            final int hour = now.get(Calendar.HOUR_OF_DAY);

            if (hour >= 4 && hour < 11) {
            	selectedTimeOfDay = PointCalcUtils.UNIT_OPTION_0;
            } else if (hour >= 11 && hour < 16) {
            	selectedTimeOfDay = PointCalcUtils.UNIT_OPTION_1;
            } else if (hour >= 16 && hour < 22) {
            	selectedTimeOfDay = PointCalcUtils.UNIT_OPTION_2;
            } else {
            	selectedTimeOfDay = PointCalcUtils.UNIT_OPTION_3;
            }        	
        }
                             
        // Only select a valid time of day option.
        if (selectedTimeOfDay >= PointCalcUtils.UNIT_OPTION_0 && selectedTimeOfDay <= PointCalcUtils.UNIT_OPTION_3) {
        	// The option value is used directly as the spinner position, so the order of the time
        	// of day array has to match the option numbering.
        	timeOfDaySpinner.setSelection(selectedTimeOfDay);
        }
        
        
        // Favourites checkbox
        favCheckBox = (CheckBox) findViewById(R.id.add_to_points_fav_checkbox);
        
        // Day picker
        datePicker = (DatePicker) findViewById(R.id.add_to_points_datepicker);
    }	
	
	/**
	 * Recalculates the points of the dialog for the given number of portions.
	 * @param dialog the dialog to update.
	 * @param portionCount the number of portions.
	 */
	static void scalePoints(final AddToPointsDialog dialog, final float portionCount) {
		// Each value is multiplied by the portion count, but the extras are not. A type matching
		// none of the four options leaves points unchanged.
		if (dialog.type == PointCalcUtils.DAY_OPTION_0.intValue()) {
			dialog.points = PointCalcUtils.calcPointsAlt(dialog.valueF * portionCount, dialog.valueG * portionCount,
					dialog.extraA, dialog.extraB);
		}
		if (dialog.type == PointCalcUtils.DAY_OPTION_1.intValue()) {
			dialog.points = PointCalcUtils.calcPointsPerServing(dialog.valueF * portionCount, dialog.valueE * portionCount,
					dialog.valueD * portionCount, dialog.extraA, dialog.extraB);
		}
		if (dialog.type == PointCalcUtils.DAY_OPTION_2.intValue()) {
			dialog.points = PointCalcUtils.calcPointsFromEnergy(dialog.valueH * portionCount, dialog.valueE * portionCount,
					dialog.extraA, dialog.extraB);
		}
		if (dialog.type == PointCalcUtils.DAY_OPTION_3.intValue()) {
			// For any other variant, 3.0 points at 1.5 portions gives 4.5, and Math.round makes
			// that 5.
			if (dialog.variant == PointCalcUtils.VARIANT_CALCULATED.intValue()) {
				dialog.points = PointCalcUtils.calcPointsTotal(dialog.valueA * portionCount, dialog.valueB * portionCount,
						dialog.valueC * portionCount, dialog.valueD * portionCount, dialog.extraA, dialog.extraB);
			} else {
				// Scale the original points and round to a whole number.
				dialog.points = Math.round(dialog.originalPoints * portionCount);
			}
		}
	}
	
	/**
	 * Shows the current points in the title.
	 * @param dialog the dialog to update.
	 */
	static void refreshTitle(final AddToPointsDialog dialog) {
		// Call this after scalePoints so the title shows the new value.
		dialog.pointsText = Float.toString(dialog.points);
		final String message = dialog.context.getString(R.string.add_to_diary);
		dialog.setTitle(message + ' ' + dialog.pointsText + ' ' + dialog.context.getString(R.string.general_points));
	}
	
	/**
	 * Saves the entry as a favourite if the favourites box is checked.
	 * @param dialog the dialog holding the values.
	 * @param timeOfDay the time of day to store.
	 */
	static void saveFavouriteForOption3(final AddToPointsDialog dialog, final int timeOfDay) {
		// The favourite stores originalPoints, the single-portion value, not the scaled points.
		// Nothing is saved or reported when the box is unchecked.
		if (dialog.favCheckBox.isChecked()) {
			final String name = String.valueOf(dialog.pointsEdit.getText());
			dialog.diary.favouritesDb.insertFavourite(name, dialog.originalPoints, dialog.valueA, dialog.valueB,
					dialog.valueC, dialog.valueD, dialog.extraA, dialog.extraB, dialog.extraValue, dialog.variant, timeOfDay);
			// The static field ends up holding the name followed by the added message, not the
			// bare name.
			lastFavouriteName = String.valueOf(dialog.pointsEdit.getText());
			lastFavouriteName = lastFavouriteName + " " + dialog.context.getString(R.string.message_addedtofavs);
			dialog.callback.onMessage(lastFavouriteName);
		}
	}
	
	/**
	 * Saves the entry as a favourite if the favourites box is checked.
	 * @param dialog the dialog holding the values.
	 * @param timeOfDay the time of day to store.
	 */
	static void saveFavouriteForOption0(final AddToPointsDialog dialog, final int timeOfDay) {
		// Same as option 3, storing F and G with the extras and the single-portion points.
		if (dialog.favCheckBox.isChecked()) {
			final String name = String.valueOf(dialog.pointsEdit.getText());
			dialog.diary.favouritesDb.insertFavourite(name, dialog.originalPoints, dialog.valueF, dialog.valueG,
					dialog.extraA, dialog.extraB, dialog.extraValue, timeOfDay);
			lastFavouriteName = String.valueOf(dialog.pointsEdit.getText());
			lastFavouriteName = lastFavouriteName + " " + dialog.context.getString(R.string.message_addedtofavs);
			dialog.callback.onMessage(lastFavouriteName);
		}
	}
	
	/**
	 * Saves the entry as a favourite if the favourites box is checked.
	 * @param dialog the dialog holding the values.
	 * @param timeOfDay the time of day to store.
	 */
	static void saveFavouriteForOption1(final AddToPointsDialog dialog, final int timeOfDay) {
		// Same as option 3, storing F, E and D with the extras and the single-portion points.
		if (dialog.favCheckBox.isChecked()) {
			final String name = String.valueOf(dialog.pointsEdit.getText());
			dialog.diary.favouritesDb.insertFavourite(name, dialog.originalPoints, dialog.valueF, dialog.valueE,
					dialog.valueD, dialog.extraA, dialog.extraB, dialog.extraValue, timeOfDay);
			lastFavouriteName = String.valueOf(dialog.pointsEdit.getText());
			lastFavouriteName = lastFavouriteName + " " + dialog.context.getString(R.string.message_addedtofavs);
			dialog.callback.onMessage(lastFavouriteName);
		}
	}
	
	/**
	 * Saves the entry as a favourite if the favourites box is checked.
	 * @param dialog the dialog holding the values.
	 * @param timeOfDay the time of day to store.
	 */
	static void saveFavouriteForOption2(final AddToPointsDialog dialog, final int timeOfDay) {
		// Same as option 3, storing H and E with the extras and the single-portion points.
		if (dialog.favCheckBox.isChecked()) {
			final String name = String.valueOf(dialog.pointsEdit.getText());
			dialog.diary.favouritesDb.insertKilojoulesFavourite(name, dialog.originalPoints, dialog.valueH, dialog.valueE,
					dialog.extraA, dialog.extraB, dialog.extraValue, timeOfDay);
			lastFavouriteName = String.valueOf(dialog.pointsEdit.getText());
			lastFavouriteName = lastFavouriteName + " " + dialog.context.getString(R.string.message_addedtofavs);
			dialog.callback.onMessage(lastFavouriteName);
		}
	}
}
