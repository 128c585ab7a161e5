/*
 * Runs a multi-page setup wizard as one Android activity that gathers a points type, units, body
 * stats, activity options and a daily points target, then stores them. onCreate fills the working
 * fields from one of three sources chosen by the intent's bNewBuild and bUpgrade extras (fixed
 * defaults, session 11 stores plus preferences, or preferences alone) and shows the welcome page.
 * Each page method replaces the layout and rebinds the navigation buttons, and the pages with
 * inputs point the shared control fields at their own views, so a field such as primarySpinner
 * means something different on each page. storePageValues copies a page's controls back into the
 * instance fields, and saveSettings writes those fields to the default SharedPreferences and to
 * session 11. Session 11 is started in onCreate and onResume and ended in onPause and onDestroy.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.sql.Date;
import java.util.Calendar;

/**
 * The layout is swapped on every page but this activity instance and its fields persist, so the
 * fields below carry the user's choices from page to page until saveSettings writes them out.
 */
public class Form_FirstTimeSetup extends Activity
{
	/**
	 * Static so the static page methods can build adapters from it; onCreate, onResume and
	 * saveSettings each point it at the current instance.
	 */
	static Context appContext;
	
	/** the activity used when starting and ending the settings session */
	Activity activity;
	
	//boolean to check for new data
	boolean isNewBuild;
	/**
	 * Only consulted when isNewBuild is false, because onCreate and every title choice test
	 * isNewBuild first.
	 */
	boolean isUpgrade;
	// if weigh in wasn't done, set true
	boolean weighInMissing;
	
	/**
	 * trackingActivity, weightUnit, heightUnit, measurementSelected, goalMeasurementType,
	 * swappingPreference and dayOfWeekStart are written back from spinner positions by
	 * storePageValues, so they act as indexes into the matching array resources.
	 */
	int trackingActivity;
	int swappingPreference;
	/**
	 * Holds one of the six PointCalcUtils option codes that the points-type radio buttons map to;
	 * the weekly points default in onCreate also tests it.
	 */
	int countrySelected;
	int measurementSelected;
	/**
	 * ACTIVITY_OPTION_0 (kgs) and ACTIVITY_OPTION_1 (lbs) use a single weight field; any other
	 * value is treated as stones plus pounds throughout the file.
	 */
	int weightUnit;
	int heightUnit;
	/**
	 * Sent to session 11 under generalVI and to the goalMeasurementType preference; reset to
	 * GOAL_MEASUREMENT_DEFAULT on new builds and upgrades.
	 */
	int goalMeasurementType;
	/**
	 * Only stored as the dayOfWeekStart preference; it is not mirrored into session 11.
	 */
	int dayOfWeekStart;
	
	/**
	 * heightPrimary holds feet, or centimetres when heightUnit equals SPEED_OPTION_1;
	 * heightSecondary holds inches and calculateDailyPoints ignores it in centimetre mode.
	 */
	float heightPrimary;
	float heightSecondary;
	/**
	 * In kgs or lbs mode weightStones holds the whole weight and weightLbs stays unused; in stones
	 * mode weightStones holds whole stones and weightLbs the remainder in pounds.
	 */
	float weightStones;
	float weightLbs;

	/**
	 * Compared against PointCalcUtils.SEX_MALE; anything else is treated as female.
	 */
	int userSex;
	int userAge;
	
	/**
	 * calculateDailyPoints overwrites this and echoes it into dailyPointsInput, and
	 * storePageValues page 6 reads the input back, so a value typed after calculating is the one
	 * saved.
	 */
	int dailyPoints;
	/**
	 * Kept as text because it passes straight from and to the numberOfWeeklyPoints preference
	 * without parsing.
	 */
	String weeklyPointsText;
	
	/**
	 * Read by onCreate only to choose inputType; saved unchanged by saveSettings.
	 */
	String keyboardPref; 		//user keyboard preference
	
	//input type used for the numeric fields
	int inputType;
	
	/** Step in the process user is on */
	int step = 1;

	//Controls
	private Button backButton;
	/**
	 * Rebound by bindNavButtons on each page; the weight page enables or disables it from the
	 * entered values.
	 */
	Button nextButton;
	/**
	 * Reused across pages: weight unit on the units page, tracking activity on the activity page
	 * and nursing mother on the daily value page, so it refers to whichever of these pages was
	 * shown last.
	 */
	Spinner primarySpinner;
	Spinner secondarySpinner;
	Spinner thirdSpinner;
	Spinner fourthSpinner;
	
	/**
	 * Each adapter is recreated whenever its page is shown, since the spinners it feeds belong to
	 * the new layout.
	 */
	ArrayAdapter primaryAdapter;
	ArrayAdapter secondaryAdapter;
	ArrayAdapter thirdAdapter;
	ArrayAdapter fourthAdapter;
	
	//Radio Buttons
	RadioButton radioOptionA;
	/**
	 * On the points-type page radioOptionA to radioOptionF are the six type buttons; the body
	 * stats pages rebind only radioOptionA as male and radioOptionB as female, leaving C to F on
	 * the earlier page's views.
	 */
	RadioButton radioOptionB;
	RadioButton radioOptionC;
	RadioButton radioOptionD;
	RadioButton radioOptionE;
	RadioButton radioOptionF;
	
	/**
	 * Only bound by showDailyValue and null before that page is first shown, which
	 * updateNursingMotherVisibility checks.
	 */
	TextView nursingMotherLabel;
	/**
	 * Prompts are relabelled and hidden per unit mode by the two body stats pages.
	 */
	TextView heightFeetPrompt;
	TextView heightInchesPrompt;
	TextView weightStonesPrompt;
	TextView weightLbsPrompt;
	
	/**
	 * Found anew by both body stats pages; storePageValues and calculateDailyPoints parse their
	 * text back into the height, weight and age fields.
	 */
	EditText heightFeetInput;
	EditText heightInchesInput;
	EditText weightStonesInput;
	EditText weightLbsInput;
	EditText ageInput;
	
	/**
	 * Only present on the daily value page; storePageValues page 6 reads it into dailyPoints.
	 */
	EditText dailyPointsInput;
	
	private final int numberInputType = 8;
	private final int textInputType = 0;
	
	/**
	 * Bound on the daily value page, where its click listener is set.
	 */
	Button calculateButton;
	
	//App
	MyApplication app;
	
	//textwatcher for the body stats fields on the daily value page
	TextWatcher inputWatcher = new FirstTimeSetupRangeWatcher(this);
	
	//textwatcher for the daily points field
	TextWatcher dailyPointsWatcher = new FirstTimeSetupSingleFieldWatcher(this);
	
	//textwatcher for the weight, height and age fields
	TextWatcher weightHeightWatcher = new FirstTimeSetupThreeFieldWatcher(this);
	
	/**
	 * Reads the two extras, starts session 11, then loads the working fields from defaults, the
	 * upgrade sources or saved preferences before showing the welcome page.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// activity and appContext must be set before startSession, which receives both.
		activity = this;
		appContext=this;
		app = (MyApplication) getApplication();
		//check extras from Initial Launch class for new build
		Intent i = getIntent();
		// The launching intent must carry extras, because getExtras returns null when it has none
		// and the getBoolean calls below depend on it.
		Bundle extras = i.getExtras();
		
		//get extras for conditioning
		boolean bNewBuild = extras.getBoolean("bNewBuild");
		// Bundle.getBoolean returns false for a missing key, so an absent flag counts as not a new
		// build.
		if(bNewBuild == false)
		{
			isNewBuild = false;
		}
		else
		{
			isNewBuild = true;
		}
		
		boolean bUpgrade = extras.getBoolean("bUpgrade");
		if(bUpgrade == false)
		{
			isUpgrade = false;
		}
		else
		{
			isUpgrade = true;
		}
		
		// A new build has no weigh-ins yet, so saveSettings will record the first one if a weight
		// is entered.
		if(isNewBuild)
		{
			// assume weigh in is missing, no weigh ins exist !
			weighInMissing = true;
		}
		
		//start the session for settings
		app.startSession(11, activity, appContext);

		//default selections are set here
		if(isNewBuild == true)
		{
			//preload certain items
			countrySelected = PointCalcUtils.DAY_OPTION_5;//USA
			// New build: fixed defaults only; nothing is read from preferences or session 11 in
			// this branch.
			weightUnit = PointCalcUtils.ACTIVITY_OPTION_1;//lbs
			heightUnit = PointCalcUtils.SPEED_OPTION_1;
			goalMeasurementType = PointCalcUtils.GOAL_MEASUREMENT_DEFAULT;
			measurementSelected = PointCalcUtils.ZERO_OPTION;
			dayOfWeekStart = 0;
			trackingActivity = PointCalcUtils.TRACKING_ACTIVITY_DEFAULT;
			swappingPreference = PointCalcUtils.SWAPPING_DEFAULT;
			// Body stats start at zero, so on the weight page Next stays disabled until positive
			// weight, height and age are typed.
			heightPrimary = 0;
			heightSecondary = 0;
			weightStones = 0;
			weightLbs = 0;
			userSex = PointCalcUtils.SEX_MALE;
			userAge = 0;
			dailyPoints = 0;
			
			// countrySelected was set to DAY_OPTION_5 just above, so for a new build this branch
			// always yields "49"; the test only matters if that default changes.
			if(countrySelected == PointCalcUtils.DAY_OPTION_6 || countrySelected == PointCalcUtils.DAY_OPTION_3 || countrySelected == PointCalcUtils.DAY_OPTION_5)
			{
				//using the 49 points default
				weeklyPointsText = "49";
			}
			else
			{
				weeklyPointsText = "35";
			}
			
			// With isNewBuild true the keyboard choice at the end of onCreate ignores this value
			// and picks the decimal number pad.
			keyboardPref = "0";
			
		}
		else
		{
			//case of upgrade or creating new object
			if(isUpgrade == true)
			{
				//get settings
				SharedPreferences settings =
					        PreferenceManager.getDefaultSharedPreferences(appContext);

				// Upgrade: country, weight unit, food measurement, tracking activity and daily
				// points come from session 11, height unit and goal type reset to defaults, and
				// height, sex and age start empty.
				countrySelected = app.sessions[11].generalDb.getCountry();
				weightUnit = app.sessions[11].generalDb.getWeight();
				heightUnit = PointCalcUtils.SPEED_OPTION_1;
				goalMeasurementType = PointCalcUtils.GOAL_MEASUREMENT_DEFAULT;
				measurementSelected = app.sessions[11].generalDb.getMeasurement();
				dayOfWeekStart = PointCalcUtils.parseIntOrZero(settings.getString("dayOfWeekStart", "0"));
				// The stored float is truncated to int, so 2.0 becomes position 2 and 2.9 would
				// also become 2.
				trackingActivity = (int) app.sessions[11].sharedDb.getFloat(1);
				// On upgrade, the swapping preference and week start come from preferences while
				// the other values come from the session.
				swappingPreference = PointCalcUtils.parseIntOrZero(settings.getString("swappingPreference", "0"));

				// Truncated the same way: a stored 26.7 becomes 26.
				dailyPoints = (int) app.sessions[11].generalDb.getDaily();
				
				heightPrimary = 0;
				heightSecondary = 0;
				userSex = PointCalcUtils.SEX_MALE;
				userAge = 0;
				// Falls back to "49" when the preference was never written.
				weeklyPointsText = settings.getString("numberOfWeeklyPoints", "49");
				
				keyboardPref = settings.getString("keyboardPreference", "0");
			}
			else
			{
				//get settings
				SharedPreferences settings =
					        PreferenceManager.getDefaultSharedPreferences(appContext);
			
				// Rerun: every value is read as a string because saveSettings stores them with
				// putString; a missing key yields the "0" default text.
				countrySelected 	= PointCalcUtils.parseIntOrZero(settings.getString("countrySelected", "0"));
				weightUnit 			= PointCalcUtils.parseIntOrZero(settings.getString("weightSelected", "0"));
				measurementSelected = PointCalcUtils.parseIntOrZero(settings.getString("measurementSelected", "0"));
				heightUnit 			= PointCalcUtils.parseIntOrZero(settings.getString("heightMeasure", "0"));
				goalMeasurementType = PointCalcUtils.parseIntOrZero(settings.getString("goalMeasurementType", "0"));
				trackingActivity 	= PointCalcUtils.parseIntOrZero(settings.getString("trackingActivity", "0"));
				swappingPreference 	= PointCalcUtils.parseIntOrZero(settings.getString("swappingPreference", "0"));
				dayOfWeekStart 		= PointCalcUtils.parseIntOrZero(settings.getString("dayOfWeekStart", "0"));
				
				heightPrimary 		= PointCalcUtils.parseFloatOrZero(settings.getString("heightPrimary", "0"));
				heightSecondary 	= PointCalcUtils.parseFloatOrZero(settings.getString("heightSecondary", "0"));
				userSex 			= PointCalcUtils.parseIntOrZero(settings.getString("usersSex", "0"));
				userAge 			= PointCalcUtils.parseIntOrZero(settings.getString("usersAge", "0"));
				dailyPoints 		= PointCalcUtils.parseIntOrZero(settings.getString("dailyPoints", "0"));
				
				// Same keys that saveSettings writes, so a rerun shows the values saved by the
				// previous run.
				weeklyPointsText = settings.getString("numberOfWeeklyPoints", "49");
				
				keyboardPref = settings.getString("keyboardPreference", "0");
			}
			
			//case of setup run
			//get last recorded weigh-in weight
			if(app.sessions[11].dailyDb.loadGoals(PointCalcUtils.WEIGH_IN_ENTRY.intValue(),true) > 0) 
			{
				// Runs for both upgrade and rerun: when loadGoals reports more than zero weigh-in
				// rows, the goal value at index 0 becomes the starting weight, split according to
				// weightUnit.
				float lastWeightFound = app.sessions[11].dailyDb.getGoalValue(0);
				
				//if last weight is non-stone mode
				if(weightUnit == PointCalcUtils.ACTIVITY_OPTION_0 || weightUnit == PointCalcUtils.ACTIVITY_OPTION_1)
				{
					//put it straight into first box
					weightStones = lastWeightFound;
					// Single-field modes leave the pounds field at zero because the whole weight
					// is already in weightStones.
					weightLbs = 0;
				}
				else
				{
					// Splits a pound total into stones and pounds at 14 lb per stone. Example:
					// 200.5 gives (int) 200 / 14 = 14 stones and 200.5 - 196 = 4.5 lbs. Integer
					// division truncates toward zero, so -20 gives -1 stone and -6 lbs.
					if(lastWeightFound >= 14 || lastWeightFound <= -14)
					{
						int iNumStones = ((int) lastWeightFound) / 14;
						float fPounds = lastWeightFound - (iNumStones * 14);
						
						weightStones = iNumStones;
						weightLbs = PointCalcUtils.roundToNearestTenth(fPounds);
					}
					else
					{
						//otherwise we need to figure pounds since it's less
						weightStones = 0;
						// Below 14 in magnitude there are no whole stones; 9.2 becomes 0 st 9.2
						// lbs.
						weightLbs = PointCalcUtils.roundToNearestTenth(lastWeightFound);
					}
				}
			}
			else
			{
				// No weigh-in rows: weight starts at zero and weighInMissing lets saveSettings
				// insert the first one.
				weightStones = 0;
				weightLbs = 0;
				weighInMissing = true;
			}
		}

		// The phone keyboard is used only for an existing install whose keyboardPreference parses
		// to 0; new builds and any other preference get the number pad. Both body stats pages
		// apply this type to every numeric field they bind.
		if (PointCalcUtils.parseIntOrZero(keyboardPref) == 0 && !isNewBuild) 
		{
			inputType = InputType.TYPE_CLASS_PHONE;
		}
		else 
		{
			// TYPE_NUMBER_FLAG_DECIMAL lets values such as 72.5 be typed into the weight and
			// height fields.
			inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		}
	
		//Display the first screen
		showWelcome();
	}
	
	/** Store the chosen settings in the preferences and the settings session */
	static void saveSettings(Form_FirstTimeSetup setup)
	{
		// Points the static context, activity and app at this instance before any write, so the
		// preference and session calls below use it.
		appContext = setup;
		setup.activity = setup;
		setup.app = (MyApplication) setup.getApplication();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(appContext);
		// The whole default preferences file is cleared before rewriting, so only the keys written
		// below remain; they are the same fifteen keys onCreate's rerun path reads.
		settings.edit().clear().commit();
		if (setup.app == null)
		{
			setup.app = (MyApplication) setup.getApplication();
		}
		// Session 11 must exist before the settings and shared field writes below, so it is
		// started here if the array or the slot is null.
		if (setup.app.sessions == null)
		{
			setup.app.startSession(11, setup.activity, appContext);
		}
		if (setup.app.sessions[11] == null)
		{
			setup.app.startSession(11, setup.activity, appContext);
		}
		// Most values are written twice: to session 11 through its setters or named shared float
		// slots, and as string preferences.
		setup.app.sessions[11].generalDb.setCountry(setup.countrySelected);
		settings.edit().putString("countrySelected", Integer.toString(setup.countrySelected)).commit();
		setup.app.sessions[11].generalDb.setWeight(setup.weightUnit);
		settings.edit().putString("weightSelected", Integer.toString(setup.weightUnit)).commit();
		setup.app.sessions[11].generalDb.setMeasurement(setup.measurementSelected);
		settings.edit().putString("measurementSelected", Integer.toString(setup.measurementSelected)).commit();
		setup.app.sessions[11].sharedDb.setFloat("generalIV", setup.heightUnit);
		settings.edit().putString("heightMeasure", Integer.toString(setup.heightUnit)).commit();
		setup.app.sessions[11].sharedDb.setFloat("generalVI", setup.goalMeasurementType);
		settings.edit().putString("goalMeasurementType", Integer.toString(setup.goalMeasurementType)).commit();
		setup.app.sessions[11].sharedDb.setFloat("generalI", setup.trackingActivity);
		settings.edit().putString("trackingActivity", Integer.toString(setup.trackingActivity)).commit();
		setup.app.sessions[11].sharedDb.setFloat("generalV", setup.swappingPreference);
		settings.edit().putString("swappingPreference", Integer.toString(setup.swappingPreference)).commit();
		// Week start, height, sex and age go only to preferences.
		settings.edit().putString("dayOfWeekStart", Integer.toString(setup.dayOfWeekStart)).commit();
		settings.edit().putString("heightPrimary", Float.toString(setup.heightPrimary)).commit();
		settings.edit().putString("heightSecondary", Float.toString(setup.heightSecondary)).commit();
		settings.edit().putString("usersSex", Integer.toString(setup.userSex)).commit();
		settings.edit().putString("usersAge", Integer.toString(setup.userAge)).commit();
		// setDaily takes a float, so the whole-number target is widened before storing.
		setup.app.sessions[11].generalDb.setDaily((float) setup.dailyPoints);
		settings.edit().putString("dailyPoints", Integer.toString(setup.dailyPoints)).commit();
		
		//record a first weigh in when none exists yet
		if (setup.weighInMissing && setup.weightStones > 0.0F)
		{
			// Runs only when no weigh-in exists and weightStones is above zero; in kgs and lbs
			// modes that field holds the whole weight, so a zero weight records nothing.
			Calendar.getInstance().setFirstDayOfWeek(Calendar.SUNDAY);
			Calendar now = Calendar.getInstance();
			now.setFirstDayOfWeek(Calendar.SUNDAY);
			// java.sql.Date's deprecated constructor takes the year minus 1900 and a zero-based
			// month, which matches what Calendar.MONTH returns, giving today at midnight.
			Date today = new Date(now.get(Calendar.YEAR) - 1900, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
			
			float weight;
			// Stones mode stores the total in pounds: 12 st 6.5 lbs gives 12 * 14 + 6.5 = 174.5.
			// Kgs and lbs modes store the single field as entered, with weightUnit passed
			// alongside.
			if (setup.weightUnit != PointCalcUtils.ACTIVITY_OPTION_0.intValue() && setup.weightUnit != PointCalcUtils.ACTIVITY_OPTION_1.intValue())
			{
				//stones mode, store as pounds
				weight = setup.weightStones * 14.0F + setup.weightLbs;
			}
			else
			{
				weight = setup.weightStones;
			}
			// This uses the same date, unit and weight that are mirrored into the shared fields below.
			setup.app.sessions[11].dailyDb.insertGoal(today, PointCalcUtils.WEIGH_IN_ENTRY.intValue(), setup.weightUnit, weight);
			setup.app.sessions[11].sharedDb.setFloat("generalII", weight);
			setup.app.sessions[11].sharedDb.setFloat("generalIII", setup.weightUnit);
			setup.app.sessions[11].sharedDb.setFloat("generalXI", 1.0F);
			
			String zeroWeight;
			// The zero label follows the same three-way unit split and is written to both
			// generalIX and generalX.
			if (setup.weightUnit == PointCalcUtils.ACTIVITY_OPTION_0.intValue())
			{
				zeroWeight = "0 kgs";
			}
			else if (setup.weightUnit == PointCalcUtils.ACTIVITY_OPTION_1.intValue())
			{
				zeroWeight = "0 lbs";
			}
			else
			{
				zeroWeight = "0st 0lbs";
			}
			setup.app.sessions[11].sharedDb.setString("generalIX", zeroWeight);
			setup.app.sessions[11].sharedDb.setString("generalX", zeroWeight);
		}
		// storePageValues never sets weeklyPointsText or keyboardPref, so these are saved exactly
		// as onCreate loaded them.
		settings.edit().putString("numberOfWeeklyPoints", setup.weeklyPointsText).commit();
		settings.edit().putString("keyboardPreference", setup.keyboardPref).commit();
		Form_PointsDiary.markDirtyForced();
		// Uses the separate "eula" preferences file in private mode (0), which the clear of the
		// default preferences above does not touch.
		setup.activity.getSharedPreferences("eula", 0).edit().putBoolean("eula.confignewconfig", true).commit();
	}
	
	/**
	 * Starts session 11 again because onPause ends it; on a fresh launch this follows the start in
	 * onCreate.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		activity = this;
		appContext = this;
		
		app = (MyApplication) getApplication();

		//start the session for settings
		app.startSession(11, activity, appContext);
	}
	
	/**
	 * Passes the cursor to the framework only on API level 10 and below; on later levels the call
	 * does nothing.
	 */
	@Override
	public void startManagingCursor (Cursor c)
	{
		//helper function since on SDK 11+ it's deprecated
		if(android.os.Build.VERSION.SDK_INT <= 10)
		{
			super.startManagingCursor(c);
		}
	}
	
	/**
	 * activity was set to this in onCreate and onResume, so this ends the session this instance
	 * started.
	 */
	@Override
	public void onPause() 
	{
		super.onPause();

		app = (MyApplication) activity.getApplication();
		app.endSession(11);
	}
	
	@Override
	public void onDestroy() {
		// This may run without an onPause, such as when the screen is rotated
	    super.onDestroy();
	    // endSession can therefore run after onPause has already ended session 11.
	    app = (MyApplication) activity.getApplication();
	    app.endSession(11);
	}	
	
	/** Read the values entered on the given page */
	static void storePageValues(Form_FirstTimeSetup setup, int page)
	{
		// Page 2 is the points type, 3 the units, 4 weight, height and sex, 5 the activity options
		// and 6 the daily value; any other page stores nothing. It must run before the next page
		// replaces the layout, because the control fields point at the current page's views.
		switch (page)
		{
			case 2:
				if (setup.radioOptionB != null)
				{
					// Checks run in sequence, so if more than one button read as checked the last
					// match would win; the older three codes are read only when radioOptionB was
					// found in the layout.
					if (setup.radioOptionB.isChecked())
					{
						setup.countrySelected = PointCalcUtils.COUNTRY_UK_POINTS;
					}
					if (setup.radioOptionC.isChecked())
					{
						setup.countrySelected = PointCalcUtils.COUNTRY_USA_POINTS;
					}
					if (setup.radioOptionD.isChecked())
					{
						setup.countrySelected = PointCalcUtils.COUNTRY_OZ_POINTS;
					}
				}
				if (setup.radioOptionA.isChecked())
				{
					setup.countrySelected = PointCalcUtils.DAY_OPTION_3;
				}
				if (setup.radioOptionE.isChecked())
				{
					setup.countrySelected = PointCalcUtils.DAY_OPTION_5;
				}
				if (setup.radioOptionF.isChecked())
				{
					setup.countrySelected = PointCalcUtils.DAY_OPTION_6;
				}
				break;
			case 3:
				// Positions are stored as-is, so each array resource's item order must match the
				// codes compared against these fields elsewhere; thirdSpinner feeds
				// measurementSelected and fourthSpinner feeds goalMeasurementType, matching
				// showUnits.
				setup.weightUnit = setup.primarySpinner.getSelectedItemPosition();
				setup.heightUnit = setup.secondarySpinner.getSelectedItemPosition();
				setup.goalMeasurementType = setup.fourthSpinner.getSelectedItemPosition();
				setup.measurementSelected = setup.thirdSpinner.getSelectedItemPosition();
				break;
			case 4:
				setup.heightPrimary = PointCalcUtils.parseFloatText(setup.heightFeetInput);
				setup.heightSecondary = PointCalcUtils.parseFloatText(setup.heightInchesInput);
				setup.weightStones = PointCalcUtils.parseFloatText(setup.weightStonesInput);
				setup.weightLbs = PointCalcUtils.parseFloatText(setup.weightLbsInput);
				// Anything but the male button checked counts as female.
				if (setup.radioOptionA.isChecked())
				{
					setup.userSex = PointCalcUtils.SEX_MALE;
				}
				else
				{
					setup.userSex = PointCalcUtils.SEX_FEMALE;
				}
				// Age is truncated, so 30.9 becomes 30.
				setup.userAge = (int) PointCalcUtils.parseFloatText(setup.ageInput);
				break;
			case 5:
				// Positions from the activity page's three spinners, bound in the same order by
				// showActivityOptions.
				setup.trackingActivity = setup.primarySpinner.getSelectedItemPosition();
				setup.swappingPreference = setup.secondarySpinner.getSelectedItemPosition();
				setup.dayOfWeekStart = setup.thirdSpinner.getSelectedItemPosition();
				break;
			case 6:
				setup.heightPrimary = PointCalcUtils.parseFloatText(setup.heightFeetInput);
				setup.heightSecondary = PointCalcUtils.parseFloatText(setup.heightInchesInput);
				setup.weightStones = PointCalcUtils.parseFloatText(setup.weightStonesInput);
				setup.weightLbs = PointCalcUtils.parseFloatText(setup.weightLbsInput);
				if (setup.radioOptionA.isChecked())
				{
					setup.userSex = PointCalcUtils.SEX_MALE;
				}
				else
				{
					setup.userSex = PointCalcUtils.SEX_FEMALE;
				}
				setup.userAge = (int) PointCalcUtils.parseFloatText(setup.ageInput);
				// Page 6 repeats page 4's reads and adds the daily target, truncated like age.
				setup.dailyPoints = (int) PointCalcUtils.parseFloatText(setup.dailyPointsInput);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Picks the title and message in the order new build, upgrade, rerun; only a rerun enables
	 * Back, since there is no earlier screen to return to otherwise.
	 */
	final void showWelcome() 
	{
		setContentView(R.layout.activity_firsttime_1_welcome);
		// Must precede the backButton use below because it assigns backButton from this layout.
		bindNavButtons();
		
		TextView title = (TextView) findViewById(R.id.txt_firsttime_welcome_title);
		TextView message = (TextView) findViewById(R.id.txt_firsttime_welcome_message);
		if (isNewBuild) 
		{
			title.setText(R.string.firsttime_firsttime);
			message.setText(R.string.firstime_welcome_msg);
		} 
		else if (isUpgrade)
		{
			title.setText(R.string.firsttime_configcheck);
			message.setText(R.string.firstime_upgrade_msg);
		}
		else 
		{
			title.setText(R.string.firsttime_rerun);
			message.setText(R.string.firstime_rerun_msg);
			//if not first time through enable the back button
			backButton.setEnabled(true);
		}
	}
	
	/** Show the points type page */
	static void showPointsType(Form_FirstTimeSetup setup)
	{
		setup.setContentView(R.layout.activity_firsttime_2_pointstype);
		// The rerun layout is used when countrySelected already holds one of the three COUNTRY
		// codes; any other code gets the base layout.
		if (setup.countrySelected != PointCalcUtils.COUNTRY_UK_POINTS.intValue() && setup.countrySelected != PointCalcUtils.COUNTRY_USA_POINTS.intValue() && setup.countrySelected != PointCalcUtils.COUNTRY_OZ_POINTS.intValue())
		{
			setup.setContentView(R.layout.activity_firsttime_2_pointstype);
		}
		else
		{
			setup.setContentView(R.layout.activity_firsttime_2_pointstype_rerun);
		}
		setup.bindNavButtons();
		setup.radioOptionA = (RadioButton) setup.findViewById(R.id.radio_config_newpoints);
		// findViewById returns null when the shown layout lacks a button, which is why
		// storePageValues tests radioOptionB before reading B, C and D.
		setup.radioOptionB = (RadioButton) setup.findViewById(R.id.radio_config_ukpoints);
		setup.radioOptionC = (RadioButton) setup.findViewById(R.id.radio_config_usapoints);
		setup.radioOptionD = (RadioButton) setup.findViewById(R.id.radio_config_ozpoints);
		setup.radioOptionE = (RadioButton) setup.findViewById(R.id.radio_config_usanewpoints);
		setup.radioOptionF = (RadioButton) setup.findViewById(R.id.radio_config_oznewpoints);
		TextView title = (TextView) setup.findViewById(R.id.txt_firsttime_welcome_title);
		if (setup.isNewBuild)
		{
			title.setText(R.string.firsttime_firsttime);
		}
		else if (setup.isUpgrade)
		{
			title.setText(R.string.firsttime_configcheck);
		}
		else
		{
			title.setText(R.string.firsttime_rerun);
		}
		// Pre-checks the button matching countrySelected; a code that matches none leaves every
		// button unchecked.
		if (setup.countrySelected == PointCalcUtils.COUNTRY_UK_POINTS.intValue())
		{
			setup.radioOptionB.setChecked(true);
		}
		else if (setup.countrySelected == PointCalcUtils.COUNTRY_USA_POINTS.intValue())
		{
			setup.radioOptionC.setChecked(true);
		}
		else if (setup.countrySelected == PointCalcUtils.COUNTRY_OZ_POINTS.intValue())
		{
			setup.radioOptionD.setChecked(true);
		}
		else if (setup.countrySelected == PointCalcUtils.DAY_OPTION_3.intValue())
		{
			setup.radioOptionA.setChecked(true);
		}
		else if (setup.countrySelected == PointCalcUtils.DAY_OPTION_5.intValue())
		{
			setup.radioOptionE.setChecked(true);
		}
		else if (setup.countrySelected == PointCalcUtils.DAY_OPTION_6.intValue())
		{
			setup.radioOptionF.setChecked(true);
		}
	}
	
	/** Show the body weight, height measure and food weight page */
	static void showUnits(Form_FirstTimeSetup setup)
	{
		// Binds four spinners and fills each from its array resource before restoring the saved
		// positions.
		setup.setContentView(R.layout.activity_firsttime_3_bodyweightheightmeasureandfoodweight);
		setup.bindNavButtons();
		setup.primarySpinner = (Spinner) setup.findViewById(R.id.spinner_firstime_weightyourself);
		setup.primaryAdapter = ArrayAdapter.createFromResource(appContext, R.array.weightSettingArray,
				android.R.layout.simple_spinner_item);
		setup.primaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.primarySpinner.setAdapter(setup.primaryAdapter);
		setup.secondarySpinner = (Spinner) setup.findViewById(R.id.spinner_firstime_heightmeasure);
		setup.secondaryAdapter = ArrayAdapter.createFromResource(appContext, R.array.heightMeasureArray,
				android.R.layout.simple_spinner_item);
		setup.secondaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.secondarySpinner.setAdapter(setup.secondaryAdapter);
		setup.thirdSpinner = (Spinner) setup.findViewById(R.id.spinner_firstime_foodweight);
		setup.thirdAdapter = ArrayAdapter.createFromResource(appContext, R.array.measurementSettingArray,
				android.R.layout.simple_spinner_item);
		setup.thirdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.thirdSpinner.setAdapter(setup.thirdAdapter);
		setup.fourthSpinner = (Spinner) setup.findViewById(R.id.spinner_firstime_bodymeasure);
		setup.fourthAdapter = ArrayAdapter.createFromResource(appContext, R.array.bodyMeasureArray,
				android.R.layout.simple_spinner_item);
		setup.fourthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.fourthSpinner.setAdapter(setup.fourthAdapter);
		TextView title = (TextView) setup.findViewById(R.id.txt_firsttime_welcome_title);
		if (setup.isNewBuild)
		{
			title.setText(R.string.firsttime_firsttime);
		}
		else if (setup.isUpgrade)
		{
			title.setText(R.string.firsttime_configcheck);
		}
		else
		{
			title.setText(R.string.firsttime_rerun);
		}
		// A saved position is applied only when it is below the spinner's item count, so an
		// oversized stored value leaves the spinner on its first item.
		if (setup.primarySpinner.getCount() > setup.weightUnit)
		{
			setup.primarySpinner.setSelection(setup.weightUnit);
		}
		if (setup.secondarySpinner.getCount() > setup.heightUnit)
		{
			setup.secondarySpinner.setSelection(setup.heightUnit);
		}
		if (setup.thirdSpinner.getCount() > setup.measurementSelected)
		{
			setup.thirdSpinner.setSelection(setup.measurementSelected);
		}
		if (setup.fourthSpinner.getCount() > setup.goalMeasurementType)
		{
			setup.fourthSpinner.setSelection(setup.goalMeasurementType);
		}
	}
	
	/** Show the weight, height and sex page */
	static void showWeightHeightAndSex(Form_FirstTimeSetup setup)
	{
		// Binds the sex buttons and the age, weight and height inputs, adapts them to the chosen
		// units and enables Next only when the required values are present.
		setup.setContentView(R.layout.activity_firsttime_3a_weightheightandsex);
		setup.bindNavButtons();
		setup.radioOptionA = (RadioButton) setup.findViewById(R.id.radio_config_male);
		setup.radioOptionB = (RadioButton) setup.findViewById(R.id.radio_config_female);
		setup.ageInput = (EditText) setup.findViewById(R.id.edt_firsttime_age);
		setup.ageInput.setInputType(setup.inputType);
		setup.weightStonesPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_weight_stones_prompt);
		setup.weightStonesInput = (EditText) setup.findViewById(R.id.edt_firsttime_weight_stones);
		setup.weightStonesInput.setInputType(setup.inputType);
		setup.weightLbsPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_weight_lbs_prompt);
		setup.weightLbsInput = (EditText) setup.findViewById(R.id.edt_firsttime_weight_lbs);
		setup.weightLbsInput.setInputType(setup.inputType);
		setup.heightFeetPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_height_feet_prompt);
		setup.heightFeetInput = (EditText) setup.findViewById(R.id.edt_firsttime_height_feet);
		setup.heightFeetInput.setInputType(setup.inputType);
		setup.heightInchesPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_height_inches_prompt);
		setup.heightInchesInput = (EditText) setup.findViewById(R.id.edt_firsttime_height_inches);
		setup.heightInchesInput.setInputType(setup.inputType);
		// In kgs and lbs modes the first weight field holds the whole weight, focus moves from it
		// straight to the height field, and the pounds field is hidden and disabled.
		if (setup.weightUnit == PointCalcUtils.ACTIVITY_OPTION_1.intValue())
		{
			//lbs mode
			setup.weightStonesPrompt.setText(R.string.activity_weight_lbs);
			setup.weightStonesInput.setHint(R.string.activity_weight_lbs);
			setup.weightStonesInput.setNextFocusDownId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusLeftId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusRightId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusUpId(R.id.edt_firsttime_height_feet);
			setup.weightLbsPrompt.setVisibility(TextView.INVISIBLE);
			setup.weightLbsInput.setVisibility(EditText.INVISIBLE);
			setup.weightLbsInput.setEnabled(false);
			setup.weightStonesInput.addTextChangedListener(setup.weightHeightWatcher);
		}
		else if (setup.weightUnit == PointCalcUtils.ACTIVITY_OPTION_0.intValue())
		{
			//kgs mode
			setup.weightStonesPrompt.setText(R.string.activity_weight_kgs);
			setup.weightStonesInput.setHint(R.string.activity_weight_kgs);
			setup.weightStonesInput.setNextFocusDownId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusLeftId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusRightId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusUpId(R.id.edt_firsttime_height_feet);
			setup.weightLbsPrompt.setVisibility(TextView.INVISIBLE);
			setup.weightLbsInput.setVisibility(EditText.INVISIBLE);
			setup.weightLbsInput.setEnabled(false);
			setup.weightStonesInput.addTextChangedListener(setup.weightHeightWatcher);
		}
		else
		{
			//stones and pounds mode
			setup.weightStonesPrompt.setText(R.string.activity_weight_st);
			setup.weightStonesInput.setHint(R.string.activity_weight_st);
			setup.weightLbsPrompt.setText(R.string.activity_weight_lbs);
			setup.weightLbsInput.setHint(R.string.activity_weight_lbs);
			setup.weightLbsPrompt.setVisibility(TextView.VISIBLE);
			setup.weightLbsInput.setVisibility(EditText.VISIBLE);
			setup.weightLbsInput.setEnabled(true);
			setup.weightStonesInput.addTextChangedListener(setup.weightHeightWatcher);
			setup.weightLbsInput.addTextChangedListener(setup.weightHeightWatcher);
		}
		// Centimetre mode uses only the first height field and sends focus from it straight to
		// age.
		if (setup.heightUnit == PointCalcUtils.SPEED_OPTION_1.intValue())
		{
			//cm mode
			setup.heightFeetPrompt.setText(R.string.firstime_calc_cms);
			setup.heightFeetInput.setHint(R.string.firstime_calc_cms);
			setup.heightFeetInput.setNextFocusDownId(R.id.edt_firsttime_age);
			setup.heightFeetInput.setNextFocusLeftId(R.id.edt_firsttime_age);
			setup.heightFeetInput.setNextFocusRightId(R.id.edt_firsttime_age);
			setup.heightFeetInput.setNextFocusUpId(R.id.edt_firsttime_age);
			setup.heightInchesPrompt.setVisibility(TextView.INVISIBLE);
			setup.heightInchesInput.setVisibility(EditText.INVISIBLE);
			setup.heightInchesInput.setEnabled(false);
			setup.heightFeetInput.addTextChangedListener(setup.weightHeightWatcher);
		}
		else
		{
			//feet and inches mode
			setup.heightFeetPrompt.setText(R.string.firstime_calc_feet);
			setup.heightFeetInput.setHint(R.string.firstime_calc_feet);
			setup.heightInchesPrompt.setText(R.string.firstime_calc_inches);
			setup.heightInchesInput.setHint(R.string.firstime_calc_inches);
			setup.heightInchesPrompt.setVisibility(TextView.VISIBLE);
			setup.heightInchesInput.setVisibility(EditText.VISIBLE);
			setup.heightInchesInput.setEnabled(true);
			setup.heightFeetInput.addTextChangedListener(setup.weightHeightWatcher);
			setup.heightInchesInput.addTextChangedListener(setup.weightHeightWatcher);
		}
		// Weight and height are filled after their watchers are attached, so setText fires
		// weightHeightWatcher for them; age is filled before its watcher is added. Float.toString
		// shows zero as "0.0".
		setup.heightFeetInput.setText(Float.toString(setup.heightPrimary));
		setup.heightInchesInput.setText(Float.toString(setup.heightSecondary));
		setup.weightStonesInput.setText(Float.toString(setup.weightStones));
		setup.weightLbsInput.setText(Float.toString(setup.weightLbs));
		if (setup.userSex == PointCalcUtils.SEX_MALE.intValue())
		{
			setup.radioOptionA.setChecked(true);
		}
		else
		{
			setup.radioOptionB.setChecked(true);
		}
		// Fresh listeners are set on the newly bound buttons because the previous ones belonged to
		// the discarded layout.
		setup.radioOptionA.setOnClickListener(new FirstTimeSetupMaleClickListener(setup));
		setup.radioOptionB.setOnClickListener(new SetupContinueListener(setup));
		setup.updateNursingMotherVisibility();
		setup.ageInput.setText(Integer.toString(setup.userAge));
		setup.ageInput.addTextChangedListener(setup.weightHeightWatcher);
		//only allow moving on once weight, height and age are filled in
		if (PointCalcUtils.parseFloatText(setup.weightStonesInput) > 0.0F && PointCalcUtils.parseFloatText(setup.heightFeetInput) > 0.0F && PointCalcUtils.parseFloatText(setup.ageInput) > 0.0F)
		{
			// Next is enabled only when the first weight field, first height field and age all
			// parse above zero; "0.0" in height keeps it disabled, while pounds and inches are not
			// required.
			setup.nextButton.setEnabled(true);
		}
		else
		{
			setup.nextButton.setEnabled(false);
		}
	}
	
	/** Show the weigh day, activity tracking and swapping page */
	static void showActivityOptions(Form_FirstTimeSetup setup)
	{
		// Binds and fills the tracking, swapping and week start spinners, then restores the saved
		// positions within range.
		setup.setContentView(R.layout.activity_firsttime_4_weighdayactivityswapping);
		setup.bindNavButtons();
		setup.primarySpinner = (Spinner) setup.findViewById(R.id.spinner_firstime_activity_tracking);
		setup.primaryAdapter = ArrayAdapter.createFromResource(appContext, R.array.trackActivityArray,
				android.R.layout.simple_spinner_item);
		setup.primaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.primarySpinner.setAdapter(setup.primaryAdapter);
		setup.secondarySpinner = (Spinner) setup.findViewById(R.id.spinner_firstime_activityswapping);
		setup.secondaryAdapter = ArrayAdapter.createFromResource(appContext, R.array.swappingPreferenceArray,
				android.R.layout.simple_spinner_item);
		setup.secondaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.secondarySpinner.setAdapter(setup.secondaryAdapter);
		setup.thirdSpinner = (Spinner) setup.findViewById(R.id.spinner_firstime_weekstart);
		setup.thirdAdapter = ArrayAdapter.createFromResource(appContext, R.array.dayOfWeekSettingArray,
				android.R.layout.simple_spinner_item);
		setup.thirdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.thirdSpinner.setAdapter(setup.thirdAdapter);
		TextView title = (TextView) setup.findViewById(R.id.txt_firsttime_welcome_title);
		if (setup.isNewBuild)
		{
			title.setText(R.string.firsttime_firsttime);
		}
		else if (setup.isUpgrade)
		{
			title.setText(R.string.firsttime_configcheck);
		}
		else
		{
			title.setText(R.string.firsttime_rerun);
		}
		// Same range check as the units page: a position is set only when it is below the item
		// count.
		if (setup.primarySpinner.getCount() > setup.trackingActivity)
		{
			setup.primarySpinner.setSelection(setup.trackingActivity);
		}
		if (setup.secondarySpinner.getCount() > setup.swappingPreference)
		{
			setup.secondarySpinner.setSelection(setup.swappingPreference);
		}
		if (setup.thirdSpinner.getCount() > setup.dayOfWeekStart)
		{
			setup.thirdSpinner.setSelection(setup.dayOfWeekStart);
		}
	}
	
	/** Show the daily value page */
	static void showDailyValue(Form_FirstTimeSetup setup)
	{
		// Binds every view before bindNavButtons and the unit setup, then computes the daily
		// target from the prefilled values.
		setup.setContentView(R.layout.activity_firsttime_5_dailyvalue);
		setup.radioOptionA = (RadioButton) setup.findViewById(R.id.radio_config_male);
		setup.radioOptionB = (RadioButton) setup.findViewById(R.id.radio_config_female);
		setup.ageInput = (EditText) setup.findViewById(R.id.edt_firsttime_age);
		setup.ageInput.setInputType(setup.inputType);
		setup.dailyPointsInput = (EditText) setup.findViewById(R.id.edt_firstime_dailypoints);
		setup.dailyPointsInput.setInputType(setup.inputType);
		setup.weightStonesPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_weight_stones_prompt);
		setup.weightStonesInput = (EditText) setup.findViewById(R.id.edt_firsttime_weight_stones);
		setup.weightStonesInput.setInputType(setup.inputType);
		setup.weightLbsPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_weight_lbs_prompt);
		setup.weightLbsInput = (EditText) setup.findViewById(R.id.edt_firsttime_weight_lbs);
		setup.weightLbsInput.setInputType(setup.inputType);
		setup.heightFeetPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_height_feet_prompt);
		setup.heightFeetInput = (EditText) setup.findViewById(R.id.edt_firsttime_height_feet);
		setup.heightFeetInput.setInputType(setup.inputType);
		setup.heightInchesPrompt = (TextView) setup.findViewById(R.id.txt_firsttime_height_inches_prompt);
		setup.heightInchesInput = (EditText) setup.findViewById(R.id.edt_firsttime_height_inches);
		setup.heightInchesInput.setInputType(setup.inputType);
		setup.calculateButton = (Button) setup.findViewById(R.id.btn_calculate);
		// primarySpinner becomes the nursing mother spinner here, which
		// updateNursingMotherVisibility and calculateDailyPoints then read.
		setup.primarySpinner = (Spinner) setup.findViewById(R.id.spinner_nursingmother);
		setup.primaryAdapter = ArrayAdapter.createFromResource(appContext, R.array.nursingMotherOptions,
				android.R.layout.simple_spinner_item);
		setup.primaryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup.primarySpinner.setAdapter(setup.primaryAdapter);
		setup.nursingMotherLabel = (TextView) setup.findViewById(R.id.txt_nursing_mother);
		setup.bindNavButtons();
		if (setup.weightUnit == PointCalcUtils.ACTIVITY_OPTION_1.intValue())
		{
			//lbs mode
			setup.weightStonesPrompt.setText(R.string.activity_weight_lbs);
			setup.weightStonesInput.setHint(R.string.activity_weight_lbs);
			setup.weightStonesInput.setNextFocusDownId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusLeftId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusRightId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusUpId(R.id.edt_firsttime_height_feet);
			setup.weightLbsPrompt.setVisibility(TextView.INVISIBLE);
			setup.weightLbsInput.setVisibility(EditText.INVISIBLE);
			setup.weightLbsInput.setEnabled(false);
		}
		else if (setup.weightUnit == PointCalcUtils.ACTIVITY_OPTION_0.intValue())
		{
			//kgs mode
			setup.weightStonesPrompt.setText(R.string.activity_weight_kgs);
			setup.weightStonesInput.setHint(R.string.activity_weight_kgs);
			setup.weightStonesInput.setNextFocusDownId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusLeftId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusRightId(R.id.edt_firsttime_height_feet);
			setup.weightStonesInput.setNextFocusUpId(R.id.edt_firsttime_height_feet);
			setup.weightLbsPrompt.setVisibility(TextView.INVISIBLE);
			setup.weightLbsInput.setVisibility(EditText.INVISIBLE);
			setup.weightLbsInput.setEnabled(false);
		}
		else
		{
			//stones and pounds mode
			setup.weightStonesPrompt.setText(R.string.activity_weight_st);
			setup.weightStonesInput.setHint(R.string.activity_weight_st);
			setup.weightLbsPrompt.setText(R.string.activity_weight_lbs);
			setup.weightLbsInput.setHint(R.string.activity_weight_lbs);
			setup.weightLbsPrompt.setVisibility(TextView.VISIBLE);
			setup.weightLbsInput.setVisibility(EditText.VISIBLE);
			setup.weightLbsInput.setEnabled(true);
		}
		if (setup.heightUnit == PointCalcUtils.SPEED_OPTION_1.intValue())
		{
			//cm mode
			setup.heightFeetPrompt.setText(R.string.firstime_calc_cms);
			setup.heightFeetInput.setHint(R.string.firstime_calc_cms);
			setup.heightFeetInput.setNextFocusDownId(R.id.edt_firsttime_age);
			setup.heightFeetInput.setNextFocusLeftId(R.id.edt_firsttime_age);
			setup.heightFeetInput.setNextFocusRightId(R.id.edt_firsttime_age);
			setup.heightFeetInput.setNextFocusUpId(R.id.edt_firsttime_age);
			setup.heightInchesPrompt.setVisibility(TextView.INVISIBLE);
			setup.heightInchesInput.setVisibility(EditText.INVISIBLE);
			setup.heightInchesInput.setEnabled(false);
		}
		else
		{
			//feet and inches mode
			setup.heightFeetPrompt.setText(R.string.firstime_calc_feet);
			setup.heightFeetInput.setHint(R.string.firstime_calc_feet);
			setup.heightInchesPrompt.setText(R.string.firstime_calc_inches);
			setup.heightInchesInput.setHint(R.string.firstime_calc_inches);
			setup.heightInchesPrompt.setVisibility(TextView.VISIBLE);
			setup.heightInchesInput.setVisibility(EditText.VISIBLE);
			setup.heightInchesInput.setEnabled(true);
		}
		// Prefills from the fields, so values typed on the weight page carry over once
		// storePageValues has copied them.
		setup.heightFeetInput.setText(Float.toString(setup.heightPrimary));
		setup.heightInchesInput.setText(Float.toString(setup.heightSecondary));
		setup.weightStonesInput.setText(Float.toString(setup.weightStones));
		setup.weightLbsInput.setText(Float.toString(setup.weightLbs));
		if (setup.userSex == PointCalcUtils.SEX_MALE.intValue())
		{
			setup.radioOptionA.setChecked(true);
		}
		else
		{
			setup.radioOptionB.setChecked(true);
		}
		setup.radioOptionA.setOnClickListener(new FirstTimeSetupMaleClickListener(setup));
		setup.radioOptionB.setOnClickListener(new SetupContinueListener(setup));
		// nursingMotherLabel is bound on this page, so the visibility change takes effect.
		setup.updateNursingMotherVisibility();
		setup.ageInput.setText(Integer.toString(setup.userAge));
		// The daily points watcher is attached before setText, so it fires for the saved value.
		setup.dailyPointsInput.addTextChangedListener(setup.dailyPointsWatcher);
		setup.dailyPointsInput.setText(Integer.toString(setup.dailyPoints));
		setup.ageInput.addTextChangedListener(setup.inputWatcher);
		setup.heightInchesInput.addTextChangedListener(setup.inputWatcher);
		setup.weightLbsInput.addTextChangedListener(setup.inputWatcher);
		setup.calculateButton.setOnClickListener(new FirstTimeSetupCalculateClickListener(setup));
		// Recomputes the target, so each time this page opens the saved daily value is replaced by
		// the computed one.
		setup.calculateDailyPoints();
	}
	
	/**
	 * Shows the nursing mother label and spinner only for female users; nothing happens while the
	 * label is unbound. It uses primarySpinner, so it assumes showDailyValue has rebound that
	 * field.
	 */
	final void updateNursingMotherVisibility()
	{
		if(userSex == PointCalcUtils.SEX_MALE)
		{
			if (nursingMotherLabel != null)
			{
				nursingMotherLabel.setVisibility(TextView.INVISIBLE);
				primarySpinner.setVisibility(Spinner.INVISIBLE);
			}
		}
		else
		{
			if (nursingMotherLabel != null)
			{
				nursingMotherLabel.setVisibility(TextView.VISIBLE);
				primarySpinner.setVisibility(Spinner.VISIBLE);
			}
		}
	}

	/**
	 * Reads the current inputs back into the fields, converts height to centimetres and weight to
	 * kilograms, then computes the target and writes it to the daily points field.
	 */
	final void calculateDailyPoints()
	{
		//get user's stats
		heightPrimary = PointCalcUtils.parseFloatText(heightFeetInput);//height feet
		heightSecondary = PointCalcUtils.parseFloatText(heightInchesInput);//height inches
		weightStones = PointCalcUtils.parseFloatText(weightStonesInput);//weight stones
		weightLbs = PointCalcUtils.parseFloatText(weightLbsInput);//pounds
		
		//get the correct radio button
		if(radioOptionA.isChecked() == true)
		{
			userSex = PointCalcUtils.SEX_MALE;
		}
		else
		{
			userSex = PointCalcUtils.SEX_FEMALE;
		}
		
		//figure user's age
		userAge = (int) PointCalcUtils.parseFloatText(ageInput);
		
		// Age is converted to float for the PointCalcUtils calculation.
		float calc_userAge = userAge;
		float calc_userHeight = 0;
		float calc_userWeight = 0;
		// Centimetre mode takes the first height field as-is.
		if(heightUnit == PointCalcUtils.SPEED_OPTION_1)
		{
			//cm mode
			calc_userHeight = heightPrimary;
		}
		else
		{
			// Feet and inches to centimetres: 5 ft 10 in gives (60 + 10) * 2.54 = 177.8.
			calc_userHeight = ((heightPrimary*12) + heightSecondary) * 2.54f;
		}
		
		// Kgs mode takes the weight field as-is.
		if(weightUnit == PointCalcUtils.ACTIVITY_OPTION_0 )
		{
			//kgs mode
			calc_userWeight = weightStones;
		}
		else if(weightUnit == PointCalcUtils.ACTIVITY_OPTION_1)
		{
			//lbs mode -> convert to kgs
			calc_userWeight = weightStones * .453f;
		}
		else
		{
			// Stones to kilograms via pounds: 12 st 7 lbs gives 175 * 0.453 = 79.275.
			calc_userWeight = ((weightStones*14) + weightLbs) * .453f;
		}
				
		//calculate daily points
		if(radioOptionA.isChecked() == true )
		{
			// Male path uses the plain target and stores 0 in generalVII.
			dailyPoints = PointCalcUtils.calcDailyPointsTarget(calc_userAge, calc_userHeight, calc_userWeight, false, false);
			app.sessions[11].sharedDb.setFloat("generalVII", 0.0f);
		}
		else
		{
			// Female path passes the nursing mother spinner's position as the phase and stores
			// that position in generalVII.
			int iPregnancy = primarySpinner.getSelectedItemPosition();
			dailyPoints = PointCalcUtils.calcDailyPointsTargetByPhase(calc_userAge, calc_userHeight, calc_userWeight, iPregnancy, false, false);

			//save the nursing mother selection
			app.sessions[11].sharedDb.setFloat("generalVII", iPregnancy);
		}
		
		// Setting the text fires dailyPointsWatcher, which is attached to this input.
		dailyPointsInput.setText(Integer.toString(dailyPoints));
	}
	
	/** Show the information page */
	static void showForInfo(Form_FirstTimeSetup setup)
	{
		// Shows the information layout with the title chosen in the same order as the other pages.
		setup.setContentView(R.layout.activity_firsttime_6_forinfo);
		TextView title = (TextView) setup.findViewById(R.id.txt_firsttime_welcome_title);
		if (setup.isNewBuild)
		{
			title.setText(R.string.firsttime_firsttime);
		}
		else if (setup.isUpgrade)
		{
			title.setText(R.string.firsttime_configcheck);
		}
		else
		{
			title.setText(R.string.firsttime_rerun);
		}
		setup.bindNavButtons();
	}
	
	/** Show the final page */
	static void showAllDone(Form_FirstTimeSetup setup)
	{
		// Shows the final layout with the same title choice; the listeners bound by bindNavButtons
		// handle what follows.
		setup.setContentView(R.layout.activity_firsttime_7_alldone);
		TextView title = (TextView) setup.findViewById(R.id.txt_firsttime_welcome_title);
		if (setup.isNewBuild)
		{
			title.setText(R.string.firsttime_firsttime);
		}
		else if (setup.isUpgrade)
		{
			title.setText(R.string.firsttime_configcheck);
		}
		else
		{
			title.setText(R.string.firsttime_rerun);
		}
		setup.bindNavButtons();
	}

	/** Setup the navigation buttons */
	final void bindNavButtons()
	{
		// Called after each page's layout is set because every layout has its own Back and Next
		// buttons; a new listener pair is created for them each time.
		backButton = (Button) findViewById(R.id.btn_firsttime_welcome_back);
		backButton.setOnClickListener(new SetupNavigationListener(this));
		nextButton = (Button) findViewById(R.id.btn_firsttime_welcome_next);
		nextButton.setOnClickListener(new FirstTimeSetupClickListener(this));
	}
	
}
