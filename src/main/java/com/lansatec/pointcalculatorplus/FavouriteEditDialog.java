/*
 * Shows one food item as a dialog for editing, either a saved favourite or a points diary entry,
 * and can also copy a diary entry into favourites without building any views. Each constructor
 * sets isEditMode and isAddEntry, which decide whether loadValues reads the favourites table or
 * the diary, or whether a new entry starts from zeroed values and the saved measurement
 * preference. onCreate then picks a layout by pointsType, fills the inputs from the loaded fields,
 * and attaches watchers and click listeners that are handed this dialog. recalculatePoints turns
 * the stored nutrients and a portion count into points and basePoints, and recalculateFromInputs
 * reads the edit texts back into those fields before calling it. The loaded flag stays false until
 * onCreate finishes, is cleared by resetLoaded and is set again after each recalculation from the
 * inputs.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;

public final class FavouriteEditDialog
  extends Dialog
{
  static String tempName;
  /**
   * Built only by the copy-to-favourites constructor from the item name, a space and the localized
   * added-to-favourites text, then passed to listener.onText; because it is static, it holds the
   * last such message across all instances.
   */
  static String addedMessage;
  /**
   * Read from favourites column 17 or diary column 20 and stored with every insert in the copy
   * constructor; onCreate ticks fillingFoodCheckBox only when the value equals 1, so any other
   * value shows unticked.
   */
  int fillingFlag;
  CheckBox fillingFoodCheckBox;
  private Button plusButton;
  private Button minusButton;
  EditText numPortionsEdit;
  /**
   * False until onCreate has filled every input and attached every listener; resetLoaded clears it
   * and recalculateFromInputs sets it again after a recalculation.
   */
  boolean loaded;
  /**
   * True only in the favourite-editing constructor; it makes loadValues read the favourites table
   * and makes onCreate hide the portion controls and the time-of-day spinner.
   */
  boolean isEditMode;
  /**
   * True only in the new-entry constructor; onCreate then leaves the name and nutrient inputs as
   * the layout supplies them and keeps addToFavCheckBox visible.
   */
  boolean isAddEntry;
  private TextWatcher nameWatcher = new InputWatcher(this);
  /**
   * One instance is attached to every nutrient, per and portion input of the active layout, not
   * one per field.
   */
  private TextWatcher numberWatcher = new ColorResetWatcher(this);
  private TextWatcher portionWatcher = new RecalcWatcher(this);  
  String favName;
  /**
   * Primary key read from column 0 of the loaded row; favIndex, by contrast, is the value passed
   * in and used as the key for every lookup.
   */
  int recordId;
  float calories;
  float saturatedFat;
  /**
   * Points for the current number of portions, as shown in pointsTextView; basePoints holds the
   * value for a single portion.
   */
  float points;
  /**
   * Compared against the PointCalcUtils TYPE_ constants to choose the nutrient fields, the layout
   * onCreate inflates and the formula recalculatePoints applies.
   */
  int pointsType;
  float basePoints;
  float protein;
  float carbs;
  float fat;
  float fibre;
  float totalFat;
  float kilojoules;
  float perAmount;
  float portionSize;
  Button okButton;
  private Button cancelButton;
  private Button calculateButton;
  Spinner perSpinner;
  Spinner timeOfDaySpinner;
  /**
   * Spinner index kept between UNIT_OPTION_0 and UNIT_OPTION_3; constructors and loadValues reset
   * any larger value to UNIT_OPTION_0.
   */
  int timeOfDay;
  CheckBox addToFavCheckBox;
  TextView pointsTextView;
  private TextView overrideInfoText;
  TextReceiver listener;
  EditText nameEdit;
  EditText caloriesEdit;
  EditText kilojoulesEdit;
  EditText satFatEdit;
  EditText totalFatEdit;
  EditText fibreEdit;
  EditText perEdit;
  EditText portionEdit;
  EditText proteinEdit;
  EditText carbsEdit;
  EditText fatEdit;
  EditText numPointsEdit;
  /**
   * Multiplier used by recalculatePoints: 1 for favourites and new entries, read from diary column
   * 19 for existing diary entries.
   */
  float portions;
  DatabaseSet dataSource;
  /**
   * Row key passed to every favourites or diary lookup in loadValues; the new-entry constructor
   * never sets it, so it keeps 0 there.
   */
  private int favIndex;
  Context context;
  Activity activity;
  /**
   * Set only by the new-entry constructor; the other constructors leave it null.
   */
  Date entryDate;
  private int initialTimeOfDay;
  /**
   * Index into the per-amount spinner; onCreate selects it only when it lies between ZERO_OPTION
   * and SEVEN_OPTION.
   */
  int measurement;
  /**
   * Compared with MODE_CALCULATED, OVERRIDE_MARKED and MODE_ZERO_POINTS; it changes the formula
   * only for the protein, carbs, fat and fibre type, and changes which inputs onCreate shows in
   * that type's layout.
   */
  int pointsMode;
  /**
   * Whatever generalDb.getCountry returns; recalculatePoints passes it to roundPointsMode for
   * points-only items.
   */
  private int precision;

  /**
   * Lets helper classes that hold this dialog clear the loaded flag, for example before a field is
   * changed in code.
   */
  static void resetLoaded(FavouriteEditDialog dialog)
  {
    dialog.loaded = false;
  }
  
  /**
   * Copies the diary row with id paramInt into the favourites table. paramByte is never read and only
   * picks this overload. isEditMode stays false, so loadValues reads from the diary.
   */
  public FavouriteEditDialog(Activity paramActivity, Context paramContext, TextReceiver paramReceiver, int paramInt, DatabaseSet paramDatabaseSet, byte paramByte)
  {
    super(paramContext);

    this.listener = paramReceiver;
    this.context = paramContext;
    this.activity = paramActivity;
    this.dataSource = paramDatabaseSet;
    this.precision = this.dataSource.generalDb.getCountry();
    this.favIndex = paramInt;
    // loadValues must run first because the insert below uses the name, nutrients and filling flag
    // it reads, and its recalculatePoints call refreshes basePoints for calculated items.
    loadValues();

    // The insert overload is picked by pointsType so only that type's nutrients are stored; only
    // the last overload also stores pointsMode.
    if (this.pointsType == PointCalcUtils.TYPE_CALORIES_SATFAT.intValue()) {
      this.dataSource.favouritesDb.insertFavourite(this.favName, this.basePoints, this.calories, this.saturatedFat, this.perAmount, this.portionSize, this.measurement,this.fillingFlag);
    } else if (this.pointsType == PointCalcUtils.TYPE_CALORIES_FAT_FIBER.intValue()) {
      this.dataSource.favouritesDb.insertFavourite(this.favName, this.basePoints, this.calories, this.totalFat, this.fibre, this.perAmount, this.portionSize, this.measurement,this.fillingFlag);
    } else if (this.pointsType == PointCalcUtils.TYPE_KILOJOULES_FAT.intValue()) {
      this.dataSource.favouritesDb.insertKilojoulesFavourite(this.favName, this.basePoints, this.kilojoules, this.totalFat, this.perAmount, this.portionSize, this.measurement,this.fillingFlag);
    } else {
      this.dataSource.favouritesDb.insertFavourite(this.favName, this.basePoints, this.protein, this.carbs, this.fat, this.fibre, this.perAmount, this.portionSize, this.measurement, this.pointsMode,this.fillingFlag);
    }
    // The outcome is reported through listener.onText below rather than through the dialog's
    // buttons.
    dismiss();
    // For an item named Apple the text becomes "Apple " followed by the localized
    // message_addedtofavs string.
    addedMessage = this.favName;
    addedMessage = addedMessage + " " + this.context.getString(R.string.message_addedtofavs);
    this.listener.onText(addedMessage);
  }
  
  /**
   * Opens the favourite keyed by paramInt for editing; with isEditMode true, loadValues reads the
   * favourites table, fixes portions at 1 and clamps the measurement index.
   */
  public FavouriteEditDialog(Activity paramActivity, Context paramContext, TextReceiver paramReceiver, int paramInt, DatabaseSet paramDatabaseSet)
  {
    super(paramContext);
    this.listener = paramReceiver;
    this.context = paramContext;
    this.activity = paramActivity;
    this.dataSource = paramDatabaseSet;
    // Read before loadValues because its recalculatePoints call already needs precision for
    // points-only items.
    this.precision = this.dataSource.generalDb.getCountry();
    this.favIndex = paramInt;
    this.isEditMode = true;
    this.isAddEntry = false;
    loadValues();
  }

  /**
   * Prepares a blank diary entry of type paramInt1 for day paramInt2, month paramInt3 and year
   * paramInt4 in time-of-day slot paramInt5; nothing is read from the database, so favIndex and
   * recordId keep 0.
   */
  public FavouriteEditDialog(Activity paramActivity, Context paramContext, TextReceiver paramReceiver, DatabaseSet paramDatabaseSet, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    super(paramContext);
    this.listener = paramReceiver;
    this.context = paramContext;
    this.activity = paramActivity;    
    this.dataSource = paramDatabaseSet;
    this.precision = this.dataSource.generalDb.getCountry();
    this.isEditMode = false;
    this.isAddEntry = true;
    this.pointsType = paramInt1;
    // java.sql.Date's (year, month, day) constructor takes years since 1900 and a zero-based
    // month, so paramInt4 must be a full year and paramInt3 must already be zero-based, with 0
    // meaning the first month.
    this.entryDate = new Date(paramInt4 - 1900, paramInt3, paramInt2);
    this.initialTimeOfDay = paramInt5;
    // Zeroes exactly the nutrients that this type's layout shows and recalculatePoints reads.
    if (this.pointsType == PointCalcUtils.TYPE_CALORIES_SATFAT.intValue())
    {
      this.calories = 0.0F;
      this.saturatedFat = 0.0F;
    }
    else if (this.pointsType == PointCalcUtils.TYPE_CALORIES_FAT_FIBER.intValue())
    {
      this.calories = 0.0F;
      this.totalFat = 0.0F;
      this.fibre = 0.0F;
    }
    else if (this.pointsType == PointCalcUtils.TYPE_KILOJOULES_FAT.intValue())
    {
      this.kilojoules = 0.0F;
      this.totalFat = 0.0F;
    }
    else
    {
      this.protein = 0.0F;
      this.carbs = 0.0F;
      this.fat = 0.0F;
      this.fibre = 0.0F;
    }
    this.points = 0.0F;
    this.basePoints = 0.0F;
    // With one portion, scaling by portions leaves every nutrient unchanged for the first
    // calculation.
    this.portions = 1.0F;
    this.perAmount = 0.0F;
    this.portionSize = 0.0F;
    this.measurement = 0;
    this.timeOfDay = this.initialTimeOfDay;
    this.pointsMode = PointCalcUtils.MODE_CALCULATED;
    // Keeps the slot inside the range onCreate selects from; slot 5, for example, becomes
    // UNIT_OPTION_0.
    if (this.timeOfDay > PointCalcUtils.UNIT_OPTION_3)
      this.timeOfDay = PointCalcUtils.UNIT_OPTION_0;
    // An empty name makes onCreate start with okButton disabled until the user types a name.
    this.favName = "";
    // The preference is a string. PointCalcUtils.parseIntOrZero turns it into the spinner index.
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    String str3 = prefs.getString("measurementSelected", "0");
    // This overwrites the 0 assigned above, so a new entry starts on the user's last chosen
    // per-amount unit.
    this.measurement = PointCalcUtils.parseIntOrZero(str3);
  }
  
  /**
   * Opens an existing diary entry for editing. Both flags are false, so loadValues reads the diary
   * row with id paramInt.
   */
  public FavouriteEditDialog(Activity paramActivity, Context paramContext, TextReceiver paramReceiver, DatabaseSet paramDatabaseSet, int paramInt)
  {
    super(paramContext);
    this.listener = paramReceiver;
    this.context = paramContext;
    this.activity = paramActivity;
    this.dataSource = paramDatabaseSet;
    this.precision = this.dataSource.generalDb.getCountry();
    this.favIndex = paramInt;
    this.isEditMode = false;
    this.isAddEntry = false;
    // Only a placeholder: the diary branch of loadValues overwrites pointsType from column 3
    // before anything reads it.
    this.pointsType = 99;
    loadValues();
  }
  
  /**
   * Fills the dialog's fields from one row keyed by favIndex: the favourites table when isEditMode
   * is set, otherwise the points diary. Column numbers differ between the two tables (calories is
   * column 8 in favourites but 10 in the diary), so a change to either table layout must be
   * matched here. Both branches end with recalculatePoints, so points is ready before onCreate
   * displays it.
   */
  private void loadValues() {
    if (this.isEditMode)
    {
      // The type is read first because it decides which nutrient columns are meaningful for this
      // row.
      this.pointsType = this.dataSource.favouritesDb.getFavouriteInt(this.favIndex, 1);
      if (this.pointsType == PointCalcUtils.TYPE_CALORIES_SATFAT.intValue())
      {
        this.calories = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 8);
        this.saturatedFat = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 9);
      }
      else if (this.pointsType == PointCalcUtils.TYPE_CALORIES_FAT_FIBER.intValue())
      {
        this.calories = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 8);
        this.totalFat = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 10);
        this.fibre = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 11);
      }
      else if (this.pointsType == PointCalcUtils.TYPE_KILOJOULES_FAT.intValue())
      {
        this.kilojoules = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 12);
        this.totalFat = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 10);
      }
      else
      {
        this.protein = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 4);
        this.carbs = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 5);
        this.fat = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 6);
        this.fibre = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 7);
      }
      // The stored basePoints survives only for points-only items and for the protein type in a
      // non-calculated mode; for every other case recalculatePoints at the end recomputes it from
      // the nutrients.
      this.basePoints = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 3);
      // A favourite has no portion-count column, so the multiplier is fixed at 1.
      this.portions = 1.0F;
      this.perAmount = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 13);
      this.portionSize = this.dataSource.favouritesDb.getFavouriteFloat(this.favIndex, 14);
      this.favName = this.dataSource.favouritesDb.getFavouriteDescription(this.favIndex, 2);
      this.recordId = this.dataSource.favouritesDb.getFavouriteInt(this.favIndex, 0);
      this.measurement = this.dataSource.favouritesDb.getFavouriteInt(this.favIndex, 15);
      this.fillingFlag = this.dataSource.favouritesDb.getFavouriteInt(this.favIndex,17);
      // A stored index above SEVEN_OPTION would have no spinner entry, so it becomes
      // DEFAULT_OPTION; values below ZERO_OPTION are left as they are and onCreate simply skips
      // selecting them.
      if (this.measurement > PointCalcUtils.SEVEN_OPTION)
        this.measurement = PointCalcUtils.DEFAULT_OPTION;
      this.pointsMode = this.dataSource.favouritesDb.getFavouriteInt(this.favIndex, 16);
      // With portions at 1, points and basePoints come out equal for the calculated types.
      recalculatePoints(this.portions);
    }
    else
    {
      // Unlike the favourites branch, the portion count (column 19) and time of day (column 2)
      // come from the row, and measurement is not clamped; onCreate only selects it when it is in
      // range.
      this.pointsType = this.dataSource.pointsDiaryDb.getItemInt(favIndex, 3);
      if (this.pointsType == PointCalcUtils.TYPE_CALORIES_SATFAT.intValue())
      {
        this.calories = this.dataSource.pointsDiaryDb.getItemFloat(this.favIndex, 10);
        this.saturatedFat = this.dataSource.pointsDiaryDb.getItemFloat(this.favIndex, 11);
      }
      else if (this.pointsType == PointCalcUtils.TYPE_CALORIES_FAT_FIBER.intValue())
      {
        this.calories = this.dataSource.pointsDiaryDb.getItemFloat(this.favIndex, 10);
        this.totalFat = this.dataSource.pointsDiaryDb.getItemFloat(this.favIndex, 12);
        this.fibre = this.dataSource.pointsDiaryDb.getItemFloat(this.favIndex, 13);
      }
      else if (this.pointsType == PointCalcUtils.TYPE_KILOJOULES_FAT.intValue())
      {
        this.kilojoules = this.dataSource.pointsDiaryDb.getItemFloat(this.favIndex, 14);
        this.totalFat = this.dataSource.pointsDiaryDb.getItemFloat(this.favIndex, 12);
      }
      else
      {
        this.protein = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 6);
        this.carbs = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 7);
        this.fat = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 8);
        this.fibre = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 9);
      }
      this.basePoints = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 5);
      this.portions = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 19);
      this.perAmount = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 15);
      this.portionSize = this.dataSource.pointsDiaryDb.getItemFloat(favIndex, 16);
      this.favName = this.dataSource.pointsDiaryDb.getItemDescription(favIndex);
      this.measurement = this.dataSource.pointsDiaryDb.getItemInt(favIndex, 17);
      this.timeOfDay = this.dataSource.pointsDiaryDb.getItemInt(favIndex,2);
      this.pointsMode = this.dataSource.pointsDiaryDb.getItemInt(favIndex, 18);
      this.fillingFlag = this.dataSource.pointsDiaryDb.getItemInt(favIndex,20);
      // The same clamp as in the new-entry constructor, so the time-of-day spinner always receives
      // a valid index.
      if (this.timeOfDay > PointCalcUtils.UNIT_OPTION_3)
        this.timeOfDay = PointCalcUtils.UNIT_OPTION_0;
      this.recordId = this.dataSource.pointsDiaryDb.getItemInt(favIndex, 0);
      // Uses the stored portion count: in an override mode, basePoints 1.5 with portions 2 gives
      // points Math.round(3.0) = 3.
      recalculatePoints(this.portions);
    }
  }
  
  /**
   * Dialog calls this once, on first display, so the constructors must already have set
   * pointsType, isEditMode, isAddEntry and the value fields. Each type branch inflates its layout,
   * looks up its views, picks the numeric input type, fills the inputs and attaches watchers and
   * button listeners. The shared tail after the branches then wires OK and Cancel, enables OK only
   * for a non-empty name and chooses the title.
   */
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    int keyboardPref;
    // Calories with saturated fat: the inputs are calories, saturated fat, per amount and portion
    // size.
    if (this.pointsType == PointCalcUtils.TYPE_CALORIES_SATFAT.intValue()) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      String str5 = prefs.getString("keyboardPreference", "0");
      keyboardPref = PointCalcUtils.parseIntOrZero(str5);
      setContentView(R.layout.dialog_edit_favourite_ukpoints);
      getWindow().setLayout(-1, -2);
      this.okButton = ((Button)findViewById(R.id.edit_fav_favourites_okbtn));
      this.cancelButton = ((Button)findViewById(R.id.edit_fav_favourites_cancelbtn));
      this.calculateButton = ((Button)findViewById(R.id.edit_fav_favourites_calculate));
      this.perSpinner = ((Spinner)findViewById(R.id.edit_fav_per_spinner));
      this.timeOfDaySpinner = ((Spinner)findViewById(R.id.edit_fav_timeofday_spinner));
      this.pointsTextView = ((TextView)findViewById(R.id.edit_fav_txt_numpoints));
      this.nameEdit = ((EditText)findViewById(R.id.edit_edt_fav_name));
      this.caloriesEdit = ((EditText)findViewById(R.id.edit_fav_edt_calories));
      this.satFatEdit = ((EditText)findViewById(R.id.edit_fav_edt_sat_fat));
      this.perEdit = ((EditText)findViewById(R.id.edit_fav_edt_per));
      this.portionEdit = ((EditText)findViewById(R.id.edit_fav_edt_portion));
      this.addToFavCheckBox = ((CheckBox)findViewById(R.id.edit_fav_add_fav_checkbox));
      // keyboardPreference 0 selects input type 3 and any other parsed value selects 8194; the
      // same type is applied to every numeric input in this branch.
      int inputType=8194;
      if (keyboardPref==0)
      {
        inputType=3;
      }
      this.caloriesEdit.setInputType(inputType);
      this.satFatEdit.setInputType(inputType);
      this.perEdit.setInputType(inputType);
      this.portionEdit.setInputType(inputType);
      this.measurementAdapter = ArrayAdapter.createFromResource(this.context, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
      this.measurementAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.perSpinner.setAdapter(this.measurementAdapter);
      // Out-of-range indexes are not selected, so the spinner stays on its first entry.
      if ((this.measurement >= PointCalcUtils.ZERO_OPTION) && (this.measurement <= PointCalcUtils.SEVEN_OPTION))
        this.perSpinner.setSelection(this.measurement);
      // A new entry keeps the layout's empty inputs; only existing items have their values copied
      // in.
      if (!this.isAddEntry){
        this.nameEdit.setText(this.favName);
      this.caloriesEdit.setText(Float.toString(this.calories));
      this.satFatEdit.setText(Float.toString(this.saturatedFat));
      this.perEdit.setText(Float.toString(this.perAmount));
      this.portionEdit.setText(Float.toString(this.portionSize));
      }
      // Shown for new entries too, where points is still 0.0.
      this.pointsTextView.setText(Float.toString(this.points));
      // Watchers are attached only after the initial setText calls so that filling the fields does
      // not trigger them.
      this.caloriesEdit.addTextChangedListener(this.numberWatcher);
      this.satFatEdit.addTextChangedListener(this.numberWatcher);
      this.perEdit.addTextChangedListener(this.numberWatcher);
      this.portionEdit.addTextChangedListener(this.numberWatcher);
      this.nameEdit.addTextChangedListener(this.nameWatcher);
      this.plusButton = ((Button)findViewById(R.id.btn_add_to_points_portions_plus));
      this.minusButton = ((Button) findViewById(R.id.btn_add_to_points_portions_minus));
      this.numPortionsEdit = ((EditText) findViewById(R.id.add_to_points_num_portions));
      // The add-to-favourites checkbox stays visible only for a new entry.
      if (!this.isAddEntry)
        this.addToFavCheckBox.setVisibility(4);
      // A favourite has no portion count or time of day, so those controls are hidden; diary
      // entries get the time-of-day adapter instead.
      if (this.isEditMode)
      {
        this.plusButton.setVisibility(8);
        this.minusButton.setVisibility(8);
        this.numPortionsEdit.setVisibility(8);
        this.timeOfDaySpinner.setVisibility(4);
      }
      else
      {
        this.timeOfDayAdapter = ArrayAdapter.createFromResource(this.context, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
        this.timeOfDayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.timeOfDaySpinner.setAdapter(this.timeOfDayAdapter);
        if ((this.timeOfDay >= PointCalcUtils.UNIT_OPTION_0) && (this.timeOfDay <= PointCalcUtils.UNIT_OPTION_3))
        {
          this.timeOfDaySpinner.setSelection(this.timeOfDay);
        }
      }
      // Each listener receives this dialog and works on its fields, such as numPortionsEdit and
      // portions.
      plusButton.setOnClickListener(new FieldIncrementListener(this));
      minusButton.setOnClickListener(new FavouriteEditDecrementClickListener(this));
      // Set before portionWatcher is attached so that showing the loaded count does not trigger a
      // recalculation.
      this.numPortionsEdit.setText(Float.toString(this.portions));
      this.numPortionsEdit.addTextChangedListener(this.portionWatcher);
      this.calculateButton.setOnClickListener(new FavouriteEditCalculateClickListener(this));
      this.pointsTextView.setTextColor(-16711936);
    }
    else if (this.pointsType == PointCalcUtils.TYPE_KILOJOULES_FAT.intValue()) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      String str5 = prefs.getString("keyboardPreference", "0");
      keyboardPref = PointCalcUtils.parseIntOrZero(str5);
      setContentView(R.layout.dialog_edit_favourite_ozpoints);
      getWindow().setLayout(-1, -2);
      this.okButton = ((Button)findViewById(R.id.edit_fav_favourites_okbtn));
      this.cancelButton = ((Button)findViewById(R.id.edit_fav_favourites_cancelbtn));
      this.calculateButton = ((Button)findViewById(R.id.edit_fav_favourites_calculate));
      this.perSpinner = ((Spinner)findViewById(R.id.edit_fav_per_spinner));
      this.timeOfDaySpinner = ((Spinner)findViewById(R.id.edit_fav_timeofday_spinner));
      this.pointsTextView = ((TextView)findViewById(R.id.edit_fav_txt_numpoints));
      this.nameEdit = ((EditText)findViewById(R.id.edit_edt_fav_name));
      this.kilojoulesEdit = ((EditText)findViewById(R.id.edit_fav_edt_kilojoules));
      this.totalFatEdit = ((EditText)findViewById(R.id.edit_fav_edt_sat_fat));
      this.perEdit = ((EditText)findViewById(R.id.edit_fav_edt_per));
      this.portionEdit = ((EditText)findViewById(R.id.edit_fav_edt_portion));
      this.addToFavCheckBox = ((CheckBox)findViewById(R.id.edit_fav_add_fav_checkbox));
       // Chosen the same way as in the first branch: 3 for keyboardPreference 0, 8194 otherwise.
       int inputType=8194;
      if (keyboardPref==0)
      {
        inputType=3;
      }
      this.kilojoulesEdit.setInputType(inputType);
      this.totalFatEdit.setInputType(inputType);
      this.perEdit.setInputType(inputType);
      this.portionEdit.setInputType(inputType);
      this.measurementAdapter = ArrayAdapter.createFromResource(this.context, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
      this.measurementAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.perSpinner.setAdapter(this.measurementAdapter);
      if ((this.measurement >= PointCalcUtils.ZERO_OPTION) && (this.measurement <= PointCalcUtils.SEVEN_OPTION))
        this.perSpinner.setSelection(this.measurement);
      if (!this.isAddEntry){
        this.nameEdit.setText(this.favName);
      this.kilojoulesEdit.setText(Float.toString(this.kilojoules));
      this.totalFatEdit.setText(Float.toString(this.totalFat));
      this.perEdit.setText(Float.toString(this.perAmount));
      this.portionEdit.setText(Float.toString(this.portionSize));
      }
      this.pointsTextView.setText(Float.toString(this.points));
      this.kilojoulesEdit.addTextChangedListener(this.numberWatcher);
      this.totalFatEdit.addTextChangedListener(this.numberWatcher);
      this.perEdit.addTextChangedListener(this.numberWatcher);
      this.portionEdit.addTextChangedListener(this.numberWatcher);
      this.nameEdit.addTextChangedListener(this.nameWatcher);
      this.plusButton = ((Button)findViewById(R.id.btn_add_to_points_portions_plus));
      this.minusButton = ((Button) findViewById(R.id.btn_add_to_points_portions_minus));
      this.numPortionsEdit = ((EditText)findViewById(R.id.add_to_points_num_portions));
      if (!this.isAddEntry)
        this.addToFavCheckBox.setVisibility(4);
      if (this.isEditMode)
      {
        this.timeOfDaySpinner.setVisibility(4);
        this.plusButton.setVisibility(8);
        this.minusButton.setVisibility(8);
        this.numPortionsEdit.setVisibility(8);
      }
      else
      {
        this.timeOfDayAdapter = ArrayAdapter.createFromResource(this.context, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
        this.timeOfDayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.timeOfDaySpinner.setAdapter(this.timeOfDayAdapter);
        if ((this.timeOfDay >= PointCalcUtils.UNIT_OPTION_0) && (this.timeOfDay <= PointCalcUtils.UNIT_OPTION_3))
        {
          this.timeOfDaySpinner.setSelection(this.timeOfDay);
        }
      }
      plusButton.setOnClickListener(new FieldIncrementListener(this));
      minusButton.setOnClickListener(new FavouriteEditDecrementClickListener(this));
      this.numPortionsEdit.setText(Float.toString(this.portions));
      this.numPortionsEdit.addTextChangedListener(this.portionWatcher);
      this.calculateButton.setOnClickListener(new FavouriteEditCalculateClickListener(this));
      this.pointsTextView.setTextColor(-16711936);
    }
    else if (this.pointsType == PointCalcUtils.TYPE_CALORIES_FAT_FIBER.intValue()) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      String str5 = prefs.getString("keyboardPreference", "0");
      keyboardPref = PointCalcUtils.parseIntOrZero(str5);
      setContentView(R.layout.dialog_edit_favourite_usapoints);
      getWindow().setLayout(-1, -2);
      this.okButton = ((Button)findViewById(R.id.edit_fav_favourites_okbtn));
      this.cancelButton = ((Button)findViewById(R.id.edit_fav_favourites_cancelbtn));
      this.calculateButton = ((Button)findViewById(R.id.edit_fav_favourites_calculate));
      this.perSpinner = ((Spinner)findViewById(R.id.edit_fav_per_spinner));
      this.timeOfDaySpinner = ((Spinner)findViewById(R.id.edit_fav_timeofday_spinner));
      this.pointsTextView = ((TextView)findViewById(R.id.edit_fav_txt_numpoints));
      this.nameEdit = ((EditText)findViewById(R.id.edit_edt_fav_name));
      this.caloriesEdit = ((EditText)findViewById(R.id.edit_fav_edt_calories));
      this.totalFatEdit = ((EditText)findViewById(R.id.edit_fav_edt_totalfat));
      this.fibreEdit = ((EditText)findViewById(R.id.edit_fav_edt_fiber));
      this.perEdit = ((EditText)findViewById(R.id.edit_fav_edt_per));
      this.portionEdit = ((EditText)findViewById(R.id.edit_fav_edt_portion));
      this.addToFavCheckBox = ((CheckBox)findViewById(R.id.edit_fav_add_fav_checkbox));
      
      int inputType=8194;
      if (keyboardPref==0)
      {
        inputType=3;
      }
      this.caloriesEdit.setInputType(inputType);
      this.totalFatEdit.setInputType(inputType);
      this.fibreEdit.setInputType(inputType);
      this.perEdit.setInputType(inputType);
      this.portionEdit.setInputType(inputType);
      this.measurementAdapter = ArrayAdapter.createFromResource(this.context, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
      this.measurementAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.perSpinner.setAdapter(this.measurementAdapter);
      if ((this.measurement >= PointCalcUtils.ZERO_OPTION) && (this.measurement <= PointCalcUtils.SEVEN_OPTION)){
        this.perSpinner.setSelection(this.measurement);
      } 
      if (!this.isAddEntry){
      this.nameEdit.setText(this.favName);
      this.caloriesEdit.setText(Float.toString(this.calories));
      this.totalFatEdit.setText(Float.toString(this.totalFat));
      this.fibreEdit.setText(Float.toString(this.fibre));
      this.perEdit.setText(Float.toString(this.perAmount));
      this.portionEdit.setText(Float.toString(this.portionSize));
      }
      this.pointsTextView.setText(Float.toString(this.points));
      this.caloriesEdit.addTextChangedListener(this.numberWatcher);
      this.totalFatEdit.addTextChangedListener(this.numberWatcher);
      this.fibreEdit.addTextChangedListener(this.numberWatcher);
      this.perEdit.addTextChangedListener(this.numberWatcher);
      this.portionEdit.addTextChangedListener(this.numberWatcher);
      this.nameEdit.addTextChangedListener(this.nameWatcher);
      this.plusButton = ((Button)findViewById(R.id.btn_add_to_points_portions_plus));
      this.minusButton = ((Button) findViewById(R.id.btn_add_to_points_portions_minus));
      this.numPortionsEdit = ((EditText) findViewById(R.id.add_to_points_num_portions));
      if (!this.isAddEntry)
        this.addToFavCheckBox.setVisibility(4);
      // In edit mode the time-of-day spinner is hidden while the portion controls are removed,
      // matching the other branches.
      if (this.isEditMode)
      {
        this.plusButton.setVisibility(8);
        this.minusButton.setVisibility(8);
        this.numPortionsEdit.setVisibility(8);
        this.timeOfDaySpinner.setVisibility(4);
      }
      else
      {
        this.timeOfDayAdapter = ArrayAdapter.createFromResource(this.context, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
        this.timeOfDayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.timeOfDaySpinner.setAdapter(this.timeOfDayAdapter);
        if ((this.timeOfDay >= PointCalcUtils.UNIT_OPTION_0) && (this.timeOfDay <= PointCalcUtils.UNIT_OPTION_3))
          this.timeOfDaySpinner.setSelection(this.timeOfDay);
      }
      plusButton.setOnClickListener(new FieldIncrementListener(this));
      minusButton.setOnClickListener(new FavouriteEditDecrementClickListener(this));
      this.numPortionsEdit.setText(Float.toString(this.portions));
      this.numPortionsEdit.addTextChangedListener(this.portionWatcher);
      this.calculateButton.setOnClickListener(new FavouriteEditCalculateClickListener(this));
      this.pointsTextView.setTextColor(-16711936);
    }
    else if(this.pointsType==PointCalcUtils.TYPE_POINTS_ONLY.intValue()){
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      String str5 = prefs.getString("keyboardPreference", "0");
      keyboardPref = PointCalcUtils.parseIntOrZero(str5);
      setContentView(R.layout.dialog_edit_favourite_manualpoints);
      getWindow().setLayout(-1, -2);
      this.setTitle(this.context.getString(R.string.edit_favourite));
      this.okButton = ((Button)findViewById(R.id.edit_fav_favourites_okbtn));
      this.cancelButton = ((Button)findViewById(R.id.edit_fav_favourites_cancelbtn));
      this.numPointsEdit = ((EditText)findViewById(R.id.edit_fav_edt_numpoints));
      this.nameEdit = ((EditText)findViewById(R.id.edit_edt_fav_name));
      int inputType = 8194;
      if (keyboardPref == 0) {
        inputType = 3;
      }
      this.numPointsEdit.setInputType(inputType);
      // Clearing and then appending puts the stored name and points into the inputs before
      // nameWatcher is attached.
      this.nameEdit.setText("");
      this.nameEdit.append(this.favName);
      this.numPointsEdit.setText("");
      // For this type, points was produced by roundPointsMode from basePoints and portions in
      // loadValues.
      this.numPointsEdit.append(Float.toString(this.points));
      this.nameEdit.addTextChangedListener(this.nameWatcher);
    }

    else
    {

      // Protein, carbs, fat and fibre, which is the only branch that also reacts to pointsMode.
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
      String str5 = prefs.getString("keyboardPreference", "0");
      keyboardPref = PointCalcUtils.parseIntOrZero(str5);
      // Which of the two layouts is used depends only on PointCalcUtils constants, not on the row. The
      // code below needs the same view ids to exist in both layouts.
      if ((PointCalcUtils.OPTION_ZERO_B == PointCalcUtils.DAY_OPTION_3) || (PointCalcUtils.OPTION_ZERO_B == PointCalcUtils.DAY_OPTION_6))
        setContentView(R.layout.dialog_edit_favourite_propoints);
      else
        setContentView(R.layout.dialog_edit_favourite_pluspoints);
      getWindow().setLayout(-1, -2);
      // overrideInfoText is looked up only in this branch, because it is used only here.
      this.overrideInfoText = ((TextView)findViewById(R.id.txt_override_information));
      this.okButton = ((Button)findViewById(R.id.edit_fav_favourites_okbtn));
      this.cancelButton = ((Button)findViewById(R.id.edit_fav_favourites_cancelbtn));
      this.calculateButton = ((Button)findViewById(R.id.edit_fav_favourites_calculate));
      this.perSpinner = ((Spinner)findViewById(R.id.edit_fav_per_spinner));
      this.timeOfDaySpinner = ((Spinner)findViewById(R.id.edit_fav_timeofday_spinner));
      this.pointsTextView = ((TextView)findViewById(R.id.edit_fav_txt_numpoints));
      this.nameEdit = ((EditText)findViewById(R.id.edit_edt_fav_name));
      this.proteinEdit = ((EditText)findViewById(R.id.edit_fav_edt_protein));
      this.carbsEdit = ((EditText)findViewById(R.id.edit_fav_edt_carbs));
      this.fatEdit = ((EditText)findViewById(R.id.edit_fav_edt_fat));
      this.fibreEdit = ((EditText)findViewById(R.id.edit_fav_edt_fiber));
      this.perEdit = ((EditText)findViewById(R.id.edit_fav_edt_per));
      this.portionEdit = ((EditText)findViewById(R.id.edit_fav_edt_portion));
      this.addToFavCheckBox = ((CheckBox)findViewById(R.id.edit_fav_add_fav_checkbox));
      
      int inputType=8194;
      if (keyboardPref==0)
      {
        inputType=3;
      }
      this.proteinEdit.setInputType(inputType);
      this.carbsEdit.setInputType(inputType);
      this.fatEdit.setInputType(inputType);
      this.fibreEdit.setInputType(inputType);
      this.perEdit.setInputType(inputType);
      this.portionEdit.setInputType(inputType);
      this.measurementAdapter = ArrayAdapter.createFromResource(this.context, R.array.measurement_array_grams, android.R.layout.simple_spinner_item);
      this.measurementAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.perSpinner.setAdapter(this.measurementAdapter);
      if ((this.measurement >= PointCalcUtils.ZERO_OPTION) && (this.measurement <= PointCalcUtils.SEVEN_OPTION)){
        this.perSpinner.setSelection(this.measurement);
      }
      // Existing items are cleared and then appended so each input ends up holding exactly the
      // loaded value.
      if (!this.isAddEntry) {
        this.nameEdit.setText("");
        this.proteinEdit.setText("");
        this.carbsEdit.setText("");
        this.fatEdit.setText("");
        this.fibreEdit.setText("");
        this.perEdit.setText("");
        this.portionEdit.setText("");
        this.nameEdit.append(this.favName);
        this.proteinEdit.append(Float.toString(this.protein));
        this.carbsEdit.append(Float.toString(this.carbs));
        this.fatEdit.append(Float.toString(this.fat));
        this.fibreEdit.append(Float.toString(this.fibre));
        this.perEdit.append(Float.toString(this.perAmount));
        this.portionEdit.append(Float.toString(this.portionSize));
      }
      this.pointsTextView.setText("");
      this.pointsTextView.append(Float.toString(this.points));
      this.proteinEdit.addTextChangedListener(this.numberWatcher);
      this.carbsEdit.addTextChangedListener(this.numberWatcher);
      this.fatEdit.addTextChangedListener(this.numberWatcher);
      this.fibreEdit.addTextChangedListener(this.numberWatcher);
      this.perEdit.addTextChangedListener(this.numberWatcher);
      this.portionEdit.addTextChangedListener(this.numberWatcher);
      this.nameEdit.addTextChangedListener(this.nameWatcher);
      this.addToFavCheckBox = ((CheckBox)findViewById(R.id.edit_fav_add_fav_checkbox));
      this.plusButton = ((Button)findViewById(R.id.btn_add_to_points_portions_plus));
      this.minusButton = ((Button) findViewById(R.id.btn_add_to_points_portions_minus));
      this.numPortionsEdit = ((EditText) findViewById(R.id.add_to_points_num_portions));
      if (!this.isAddEntry)
        this.addToFavCheckBox.setVisibility(4);
      if (this.isEditMode)
      {
        this.timeOfDaySpinner.setVisibility(4);
        this.plusButton.setVisibility(8);
        this.minusButton.setVisibility(8);
        this.numPortionsEdit.setVisibility(8);
      }
      else
      {
        this.timeOfDayAdapter = ArrayAdapter.createFromResource(this.context, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
        this.timeOfDayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.timeOfDaySpinner.setAdapter(this.timeOfDayAdapter);
        if ((this.timeOfDay >= PointCalcUtils.UNIT_OPTION_0) && (this.timeOfDay <= PointCalcUtils.UNIT_OPTION_3))
          this.timeOfDaySpinner.setSelection(this.timeOfDay);
      }
      
      plusButton.setOnClickListener(new FieldIncrementListener(this));
      minusButton.setOnClickListener(new FavouriteEditDecrementClickListener(this));
      this.numPortionsEdit.setText(Float.toString(this.portions));
      this.numPortionsEdit.addTextChangedListener(this.portionWatcher);
      this.calculateButton.setOnClickListener(new FavouriteEditCalculateClickListener(this));
      this.pointsTextView.setTextColor(-16711936);
      // pointsMode decides how much of the form is usable: MODE_CALCULATED hides the notice,
      // OVERRIDE_MARKED removes every nutrient input, label and the per spinner and highlights the
      // fixed-portion notice, and any other mode keeps the nutrient inputs visible but disabled
      // under the zero-points notice.
      if (this.pointsMode == PointCalcUtils.MODE_CALCULATED.intValue()) {
        this.overrideInfoText.setVisibility(4);
      } else if (this.pointsMode == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
        this.proteinEdit.setVisibility(8);
        this.carbsEdit.setVisibility(8);
        this.fatEdit.setVisibility(8);
        this.fibreEdit.setVisibility(8);
        this.portionEdit.setVisibility(8);
        this.perEdit.setVisibility(8);
        this.perSpinner.setVisibility(8);
        ((TextView)findViewById(R.id.edit_fav_txt_fat)).setVisibility(8);
        ((TextView)findViewById(R.id.edit_fav_txt_carbs)).setVisibility(8);
        ((TextView)findViewById(R.id.edit_fav_txt_protein)).setVisibility(8);
        ((TextView)findViewById(R.id.edit_fav_txt_fiber)).setVisibility(8);
        ((TextView)findViewById(R.id.edit_fav_txt_per)).setVisibility(8);
        ((TextView)findViewById(R.id.edit_fav_txt_portion)).setVisibility(8);
        // The portions message is removed only when editing an existing diary entry, not when
        // editing a favourite or adding an entry.
        if ((!this.isEditMode) && (!this.isAddEntry))
        {
          ((TextView)findViewById(R.id.txt_num_portions_message)).setVisibility(8);
        }
        // The notice and the points text share one background colour so the override state stands
        // out; the zero-points branch below uses a different value.
        this.overrideInfoText.setBackgroundColor(-1432813568);
        this.overrideInfoText.setTextColor(-1);
        this.overrideInfoText.setText(R.string.database_enter_fixedportion);
        this.pointsTextView.setBackgroundColor(-1432813568);
        this.pointsTextView.setTextColor(-1);
      }
      else
      {
        this.proteinEdit.setEnabled(false);
        this.carbsEdit.setEnabled(false);
        this.fatEdit.setEnabled(false);
        this.fibreEdit.setEnabled(false);
        this.overrideInfoText.setBackgroundColor(-1442801408);
        this.overrideInfoText.setTextColor(-1);
        this.overrideInfoText.setText(R.string.database_enter_zeropoints);
        this.pointsTextView.setBackgroundColor(-1442801408);
        this.pointsTextView.setTextColor(-1);
      }
    }
    // Looked up after all branches because not every layout may contain this checkbox; when
    // findViewById returns null the flag is simply not shown.
    this.fillingFoodCheckBox = ((CheckBox)findViewById(R.id.chk_filling_food));
    if (this.fillingFoodCheckBox!=null){
      if (fillingFlag==1)
      {
        this.fillingFoodCheckBox.setChecked(true);
      }
      else
      {
        this.fillingFoodCheckBox.setChecked(false);
      }
    }
    // Every branch assigns cancelButton, okButton and nameEdit, so this shared tail works for all
    // types.
    this.cancelButton.setOnClickListener(new DialogCancelListener(this));
    this.okButton.setOnClickListener(new DialogSaveListener(this));
    // A name is required: with an empty nameEdit, as for any new entry, OK starts disabled.
    if (this.nameEdit.length()>0)
    {
      okButton.setEnabled(true);
    }
    else
    {
      okButton.setEnabled(false);
    }
    // Set only once every input is filled and every listener is attached.
    this.loaded = true;
    // The title follows the mode: editing a favourite, adding a diary entry, or editing a diary
    // entry.
    if (this.isEditMode)
      this.setTitle(this.context.getString(R.string.edit_favourite));
    else if (this.isAddEntry)
      this.setTitle(this.context.getString(R.string.pdiary_addpointsentry));
    else
      this.setTitle(this.context.getString(R.string.pdiary_editpointsentry));
  }

  /**
   * Created inside onCreate for the per-amount and time-of-day spinners.
   */
  private ArrayAdapter timeOfDayAdapter;  
  private ArrayAdapter measurementAdapter;
  
  /**
   * Computes points for paramFloat portions and, for calculated cases, basePoints for one portion,
   * using only the fields already stored. Each nutrient is multiplied by the portion count before
   * the formula, while perAmount and portionSize are not: 2 portions of 100 calories pass 200
   * calories to calcPointsAlt. The type checks come first, so pointsMode matters only for the
   * protein, carbs, fat and fibre type.
   */
  final void recalculatePoints(float paramFloat)
  {
    if (this.pointsType == PointCalcUtils.TYPE_POINTS_ONLY.intValue()) {
      // basePoints is left as loaded, and precision sets how roundPointsMode rounds the scaled
      // value.
      this.points = PointCalcUtils.roundPointsMode(this.precision, this.basePoints, paramFloat);
    } else if (this.pointsType == PointCalcUtils.TYPE_CALORIES_SATFAT.intValue()) {
      this.points = PointCalcUtils.calcPointsAlt(this.calories * paramFloat, this.saturatedFat * paramFloat, this.perAmount, this.portionSize);
      this.basePoints = PointCalcUtils.calcPointsAlt(this.calories, this.saturatedFat, this.perAmount, this.portionSize);
    } else if (this.pointsType == PointCalcUtils.TYPE_CALORIES_FAT_FIBER.intValue()) {
      this.points = PointCalcUtils.calcPointsPerServing(this.calories * paramFloat, this.totalFat * paramFloat, this.fibre * paramFloat, this.perAmount, this.portionSize);
      this.basePoints = PointCalcUtils.calcPointsPerServing(this.calories, this.totalFat, this.fibre, this.perAmount, this.portionSize);
    } else if (this.pointsType == PointCalcUtils.TYPE_KILOJOULES_FAT.intValue()) {
      this.points = PointCalcUtils.calcPointsFromEnergy(this.kilojoules * paramFloat, this.totalFat * paramFloat, this.perAmount, this.portionSize);
      this.basePoints = PointCalcUtils.calcPointsFromEnergy(this.kilojoules, this.totalFat, this.perAmount, this.portionSize);
    } else if (this.pointsMode == PointCalcUtils.MODE_CALCULATED.intValue()) {
      this.points = PointCalcUtils.calcPointsTotal(this.protein * paramFloat, this.carbs * paramFloat, this.fat * paramFloat, this.fibre * paramFloat, this.perAmount, this.portionSize);
      this.basePoints = PointCalcUtils.calcPointsTotal(this.protein, this.carbs, this.fat, this.fibre, this.perAmount, this.portionSize);
    } else {
      // Non-calculated modes scale the stored basePoints and round to a whole number: 1.5 base
      // points times 3 portions gives 4.5, and Math.round gives 5.
      this.points = Math.round(this.basePoints * paramFloat);
    }
  }

  // Reads the nutrient fields back into the dialog and recalculates; items with an
  // override points mode only show a notice when the mode check is requested.
  static void recalculateFromInputs(FavouriteEditDialog dialog, boolean checkMode)
  {
    // With checkMode true, an item in a non-calculated mode only shows a long toast; its fields,
    // its points text and loaded stay as they were. With checkMode false the mode is not checked
    // and the rounding path of recalculatePoints runs.
    if (checkMode && dialog.pointsMode != PointCalcUtils.MODE_CALCULATED.intValue()) {
      if (dialog.pointsMode == PointCalcUtils.MODE_ZERO_POINTS.intValue()) {
        Toast.makeText(dialog.context, "Zero Points Item - Value Is Always Zero", 1).show();
      } else {
        Toast.makeText(dialog.context,
            "This is a fixed portion item with a fixed value as the value does not comply with normal calculations, can not calculate a new value",
            1).show();
      }
    } else {
      // Only the inputs bound for this type are parsed, while perAmount and portionSize are read
      // for every type.
      if (dialog.pointsType == PointCalcUtils.TYPE_CALORIES_SATFAT.intValue()) {
        dialog.calories = PointCalcUtils.parseFloatText(dialog.caloriesEdit);
        dialog.saturatedFat = PointCalcUtils.parseFloatText(dialog.satFatEdit);
      } else if (dialog.pointsType == PointCalcUtils.TYPE_CALORIES_FAT_FIBER.intValue()) {
        dialog.calories = PointCalcUtils.parseFloatText(dialog.caloriesEdit);
        dialog.totalFat = PointCalcUtils.parseFloatText(dialog.totalFatEdit);
        dialog.fibre = PointCalcUtils.parseFloatText(dialog.fibreEdit);
      } else if (dialog.pointsType == PointCalcUtils.TYPE_KILOJOULES_FAT.intValue()) {
        dialog.kilojoules = PointCalcUtils.parseFloatText(dialog.kilojoulesEdit);
        dialog.totalFat = PointCalcUtils.parseFloatText(dialog.totalFatEdit);
      } else {
        dialog.protein = PointCalcUtils.parseFloatText(dialog.proteinEdit);
        dialog.carbs = PointCalcUtils.parseFloatText(dialog.carbsEdit);
        dialog.fat = PointCalcUtils.parseFloatText(dialog.fatEdit);
        dialog.fibre = PointCalcUtils.parseFloatText(dialog.fibreEdit);
      }
      dialog.perAmount = PointCalcUtils.parseFloatText(dialog.perEdit);
      dialog.portionSize = PointCalcUtils.parseFloatText(dialog.portionEdit);
      // Uses the portions field rather than numPortionsEdit's text, so the portion count must
      // already be current in that field.
      dialog.recalculatePoints(dialog.portions);
      String pointsText = Float.toString(dialog.points);
      dialog.pointsTextView.setText(pointsText);
      // Every recalculation resets the points colour to the value onCreate used for calculated
      // items.
      dialog.pointsTextView.setTextColor(-16711936);
      dialog.loaded = true;
    }
  }
}
