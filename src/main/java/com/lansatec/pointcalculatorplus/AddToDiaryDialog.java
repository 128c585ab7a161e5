/*
 * Lets the user put one saved favourite food into the points diary, either through a dialog for
 * portions, time of day, date and a filling flag, or at once from the nine-argument constructor
 * without showing anything. Each constructor copies its inputs into fields and then calls
 * loadItemData, which reads the favourite's columns into the value fields according to its type.
 * onCreate builds the views from those fields, and recalculatePoints rescales the points for a
 * portion count and rewrites the title. The type read in loadItemData also picks which diary
 * insert method and which points formula apply.
 */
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
import android.widget.TextView;

import java.sql.Date;
import java.util.Calendar;

public final class AddToDiaryDialog
  extends Dialog
{
  /**
   * Static, so the last message built is shared by every instance; only the nine-argument
   * constructor sets it, and it then passes it to the callback.
   */
  static String addedMessage;
  /**
   * Source of the favourites, general and diary databases; it must be non-null on entry because
   * each constructor reads generalDb from it first.
   */
  DatabaseSet dataHolder;
  DatePicker datePicker;
  
  /**
   * Dialog-only constructor: no date is preset, since useDate stays false, and the time slot is
   * guessed from the clock.
   */
  public AddToDiaryDialog(Activity paramActivity, Context paramContext, AddToDiaryCallback paramTextCallback2, int paramInt, DatabaseSet paramDatabaseSet)
  {
    super(paramContext);
    this.callback = paramTextCallback2;
    this.context = paramContext;
    this.activity = paramActivity;
    this.dataHolder = paramDatabaseSet;
    this.profileId = this.dataHolder.generalDb.getCountry();
    this.itemIndex = paramInt;
    this.useDate = false;
    // Preselect the time of day from the current hour
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // Hours 4 to 10 give UNIT_OPTION_0, 11 to 15 UNIT_OPTION_1, 16 to 21 UNIT_OPTION_2, and 22 to
    // 3 fall through to UNIT_OPTION_3; for example 14:30 has hour 14 and gives UNIT_OPTION_1.
    if ((hour >= 4) && (hour < 11)) {
      this.timeSlot = PointCalcUtils.UNIT_OPTION_0.intValue();
    } else if ((hour >= 11) && (hour < 16)) {
      this.timeSlot = PointCalcUtils.UNIT_OPTION_1.intValue();
    } else if ((hour >= 16) && (hour < 22)) {
      this.timeSlot = PointCalcUtils.UNIT_OPTION_2.intValue();
    } else {
      this.timeSlot = PointCalcUtils.UNIT_OPTION_3.intValue();
    }
    loadItemData();
  }
  
  /**
   * Direct-add constructor: it loads favourite itemIndex, inserts one portion into the diary for
   * the given day, 0-based month, year and time slot, refreshes the diary view and reports through
   * the callback, without calling show.
   */
  public AddToDiaryDialog(Activity paramActivity, Context paramContext, AddToDiaryCallback paramTextCallback2, int paramInt, DatabaseSet paramDatabaseSet, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super(paramContext);
    this.callback = paramTextCallback2;
    this.context = paramContext;
    this.activity = paramActivity;
    this.dataHolder = paramDatabaseSet;
    this.profileId = this.dataHolder.generalDb.getCountry();
    this.itemIndex = paramInt;
    this.useDate = true;
    this.dayValue = paramInt1;
    this.monthValue = paramInt2;
    this.yearValue = paramInt3;
    this.timeSlot = paramInt4;
    loadItemData();
    addedMessage = this.itemName + " " + this.context.getString(R.string.message_addedtodiary);
    String name = this.itemName;
    // java.sql.Date takes the year minus 1900 and a 0-based month, so year 2024, month 2, day 5
    // becomes 124, 2, 5, which is 5 March 2024.
    Date date = new Date(paramInt3 - 1900, paramInt2, paramInt1);
    this.portions = 1.0F;
    // If the diary database is missing, a new DatabaseSet is opened on the activity; favourites
    // were already read from the passed set in loadItemData.
    if ((this.dataHolder == null) || (this.dataHolder.pointsDiaryDb == null))
    {
      this.dataHolder = new DatabaseSet();
      if (this.dataHolder != null) {
        this.dataHolder.open(this.activity, this.context);
      }
    }
    // The favourite type picks the insert: DAY_OPTION_4 basic, DAY_OPTION_0 calorie, DAY_OPTION_1
    // fat, DAY_OPTION_2 kilojoule, and any other type, DAY_OPTION_3 included, the detailed insert
    // with every value field.
    if (this.type == PointCalcUtils.DAY_OPTION_4.intValue())
    {
      this.dataHolder.pointsDiaryDb.insertBasicPoints(name, date, this.timeSlot, this.baseValue, this.portions, this.fillingFlag);
    }
    else if (this.type == PointCalcUtils.DAY_OPTION_0.intValue())
    {
      this.dataHolder.pointsDiaryDb.insertCaloriePoints(name, date, this.timeSlot, this.baseValue, this.valueF, this.valueG, this.valueI, this.valueJ, this.extraValue, this.portions, this.fillingFlag);
    }
    else if (this.type == PointCalcUtils.DAY_OPTION_1.intValue())
    {
      this.dataHolder.pointsDiaryDb.insertFatPoints(name, date, this.timeSlot, this.baseValue, this.valueF, this.valueE, this.valueD, this.valueI, this.valueJ, this.extraValue, this.portions, this.fillingFlag);
    }
    else if (this.type == PointCalcUtils.DAY_OPTION_2.intValue())
    {
      // Type 2 goes through insertKilojoulePoints.
      this.dataHolder.pointsDiaryDb.insertKilojoulePoints(name, date, this.timeSlot, this.baseValue, this.valueH, this.valueE, this.valueI, this.valueJ, this.extraValue, this.portions, this.fillingFlag);
    }
    else
    {
      this.dataHolder.pointsDiaryDb.insertDetailedPoints(name, date, this.timeSlot, this.baseValue, this.valueA, this.valueB, this.valueC, this.valueD, this.valueI, this.valueJ, this.extraValue, this.variant, this.portions, this.valueH, this.fillingFlag);
    }
    // The diary refresh takes a Calendar, so the date is rebuilt from the Date fields with 1900
    // added back to the year; first day of week 1 is Calendar.SUNDAY.
    Calendar diaryDate = Calendar.getInstance();
    diaryDate.setFirstDayOfWeek(1);
    diaryDate.set(date.getYear() + 1900, date.getMonth(), date.getDate());
    Form_PointsDiary.refreshDiary(diaryDate, this.activity, this.context);
    this.callback.onTextEntered(addedMessage);
  }
  
  /**
   * Same setup as the nine-argument constructor, but it stops after loading, so the dialog can be
   * shown with the date preset; the byte argument is never read and only gives a distinct
   * signature.
   */
  public AddToDiaryDialog(Activity paramActivity, Context paramContext, AddToDiaryCallback paramTextCallback2, int paramInt1, DatabaseSet paramDatabaseSet, int paramInt2, int paramInt3, int paramInt4, int paramInt5, byte paramByte)
  {
    super(paramContext);
    this.callback = paramTextCallback2;
    this.context = paramContext;
    this.activity = paramActivity;
    this.dataHolder = paramDatabaseSet;
    this.profileId = this.dataHolder.generalDb.getCountry();
    this.itemIndex = paramInt1;
    this.useDate = true;
    this.dayValue = paramInt2;
    this.monthValue = paramInt3;
    this.yearValue = paramInt4;
    this.timeSlot = paramInt5;
    loadItemData();
  }
  
  /**
   * Reads row itemIndex of the favourites table by column number, with column 1 as the type, and
   * the type decides which value fields are filled; fields a type does not read keep their current
   * value, which is zero on a fresh dialog.
   */
  private void loadItemData()
  {
    this.type = this.dataHolder.favouritesDb.getFavouriteInt(this.itemIndex, 1);
    if (this.type == PointCalcUtils.DAY_OPTION_0.intValue())
    {
      this.valueF = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 8);
      this.valueG = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 9);
    }
    if (this.type == PointCalcUtils.DAY_OPTION_1.intValue())
    {
      this.valueF = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 8);
      this.valueE = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 10);
      this.valueD = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 11);
    }
    if (this.type == PointCalcUtils.DAY_OPTION_2.intValue())
    {
      this.valueH = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 12);
      this.valueE = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 10);
    }
    if (this.type == PointCalcUtils.DAY_OPTION_3.intValue())
    {
      this.valueA = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 4);
      this.valueB = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 5);
      this.valueC = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 6);
      this.valueD = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 7);
      this.valueH = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 12);
    }
    this.extraValue = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 15);
    // baseValue keeps the stored one-portion points, so recalculatePoints can scale from it while
    // points changes.
    this.points = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 3);
    this.baseValue = this.points;
    this.valueI = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 13);
    this.valueJ = this.dataHolder.favouritesDb.getFavouriteFloat(this.itemIndex, 14);
    this.itemName = this.dataHolder.favouritesDb.getFavouriteDescription(this.itemIndex, 2);
    this.variant = this.dataHolder.favouritesDb.getFavouriteInt(this.itemIndex, 16);
    this.fillingFlag = this.dataHolder.favouritesDb.getFavouriteInt(this.itemIndex, 17);
    this.pointsText = Float.toString(this.points);
  }
  
  /**
   * Builds the dialog from the loaded fields; portions always restart at 1 here, whatever a
   * constructor set.
   */
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.dialog_favourites_adddiary);
    this.titleBase = this.context.getString(R.string.add_to_diary);
    setTitle(this.titleBase);
    this.nameAndValueView = ((TextView)findViewById(R.id.add_favs_to_points_nameandval));
    this.nameAndValueView.setText(this.itemName);
    // The title becomes titleBase, then the points, then the points word; recalculatePoints
    // rewrites it in the same format.
    setTitle(this.titleBase + this.pointsText + " " + this.context.getString(R.string.general_points));
    this.okButton = ((Button)findViewById(R.id.add_favs_to_points_okbtn));
    this.okButton.setOnClickListener(new AddToDiaryClickListener(this));
    ((Button)findViewById(R.id.add_favs_to_points_cancelbtn)).setOnClickListener(new AddToDiaryCancelClickListener(this));
    this.portionPlusButton = ((Button)findViewById(R.id.btn_favs_add_to_points_portions_plus));
    this.portionPlusButton.setOnClickListener(new WeightIncrementClickListener(this));
    this.portionMinusButton = ((Button)findViewById(R.id.btn_favs_add_to_points_portions_minus));
    this.portionMinusButton.setOnClickListener(new ChartDecrementClickListener(this));
    this.portions = 1.0F;
    this.portionsEdit = ((EditText)findViewById(R.id.add_favs_to_points_num_portions));
    this.portionsEdit.setText(Float.toString(this.portions));
    // The watcher is added after the initial setText, so filling in 1.0 does not set off a
    // recalculation.
    this.portionsEdit.addTextChangedListener(this.portionsWatcher);
    this.fillingCheck = ((CheckBox)findViewById(R.id.chk_filling_food));
    // Any non-zero flag counts as filling.
    if (this.fillingFlag == 0) {
      this.fillingCheck.setChecked(false);
    } else {
      this.fillingCheck.setChecked(true);
    }
    this.timeSpinner = ((Spinner)findViewById(R.id.spinner_favs_add_to_points_timeofday));
    this.timeAdapter = ArrayAdapter.createFromResource(this.context, R.array.spinner_text_timeofday, android.R.layout.simple_spinner_item);
    this.timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.timeSpinner.setAdapter(this.timeAdapter);
    // The slot value is used directly as the spinner position, so it is applied only when it lies
    // between UNIT_OPTION_0 and UNIT_OPTION_3; otherwise the spinner stays on its first entry.
    if ((this.timeSlot >= PointCalcUtils.UNIT_OPTION_0.intValue()) && (this.timeSlot <= PointCalcUtils.UNIT_OPTION_3.intValue())) {
      this.timeSpinner.setSelection((int)this.timeSlot);
    }
    this.datePicker = ((DatePicker)findViewById(R.id.add_favs_to_points_datepicker));
    if (this.useDate)
    {
      // A year before 2010 is replaced by 2011.
      if (this.yearValue < 2010) {
        this.yearValue = 2011;
      }
      // A month outside 0 to 11 becomes 0 and a day of 0 or less becomes 1, so year 2005, month
      // 12, day 0 ends up as 2011, 0, 1.
      if ((this.monthValue < 0) || (this.monthValue > 11)) {
        this.monthValue = 0;
      }
      if (this.dayValue <= 0) {
        this.dayValue = 1;
      }
      try
      {
        this.datePicker.updateDate(this.yearValue, this.monthValue, this.dayValue);
      }
      catch (IllegalArgumentException localIllegalArgumentException)
      {
        // If the picker rejects the date, only dayValue is reset to 1, and the picker keeps the
        // date it already showed.
        this.dayValue = 1;
      }
    }
  }
  
  // Recomputes the points for the given number of portions and shows them in the title
  static void recalculatePoints(AddToDiaryDialog dialog, float portionCount)
  {
    // Nutrient values are multiplied by the portion count, while valueI and valueJ are passed
    // unscaled; a type that matches no branch leaves points unchanged.
    if (dialog.type == PointCalcUtils.DAY_OPTION_0.intValue()) {
      dialog.points = PointCalcUtils.calcPointsAlt(dialog.valueF * portionCount, dialog.valueG * portionCount, dialog.valueI, dialog.valueJ);
    }
    if (dialog.type == PointCalcUtils.DAY_OPTION_1.intValue()) {
      dialog.points = PointCalcUtils.calcPointsPerServing(dialog.valueF * portionCount, dialog.valueE * portionCount, dialog.valueD * portionCount, dialog.valueI, dialog.valueJ);
    }
    if (dialog.type == PointCalcUtils.DAY_OPTION_2.intValue()) {
      dialog.points = PointCalcUtils.calcPointsFromEnergy(dialog.valueH * portionCount, dialog.valueE * portionCount, dialog.valueI, dialog.valueJ);
    }
    if (dialog.type == PointCalcUtils.DAY_OPTION_3.intValue())
    {
      if (dialog.variant == PointCalcUtils.MODE_CALCULATED.intValue()) {
        dialog.points = PointCalcUtils.calcPointsTotal(dialog.valueA * portionCount, dialog.valueB * portionCount, dialog.valueC * portionCount, dialog.valueD * portionCount, dialog.valueI, dialog.valueJ);
      } else {
        // Detailed items not in MODE_CALCULATED scale the stored points and round to a whole
        // number, so 2.5 times 1.5 portions is 3.75, which gives 4.0.
        dialog.points = Math.round(dialog.baseValue * portionCount);
      }
    }
    if (dialog.type == PointCalcUtils.DAY_OPTION_4.intValue()) {
      // Type 4 rounds the scaled base value by the country setting.
      dialog.points = PointCalcUtils.roundPointsMode(dialog.profileId, dialog.baseValue, portionCount);
    }
    dialog.pointsText = Float.toString(dialog.points);
    dialog.setTitle(dialog.titleBase + dialog.pointsText + " " + dialog.context.getString(R.string.general_points));
  }
  
  EditText portionsEdit;
  CheckBox fillingCheck;
  Spinner timeSpinner;
  private ArrayAdapter timeAdapter;
  Context context;
  AddToDiaryCallback callback;
  Activity activity;
  /**
   * Country value from generalDb, passed to roundPointsMode for DAY_OPTION_4 items.
   */
  int profileId;
  private int itemIndex;
  int type;
  int variant;
  /**
   * Time-of-day slot, held as a float but cast to int for the spinner position.
   */
  float timeSlot;
  /**
   * True for the two dated constructors; only then does onCreate move the date picker.
   */
  private boolean useDate;
  private int dayValue = 0;
  private int monthValue = 0;
  private int yearValue = 0;
  float valueA;
  float valueB;
  float valueC;
  float valueD;
  float valueE;
  float valueF;
  float valueG;
  float valueH;
  float valueI;
  float valueJ;
  float extraValue;
  int fillingFlag;
  float points;
  float baseValue;
  String itemName;
  String titleBase;
  private TextView nameAndValueView;
  String pointsText;
  private Button okButton;
  private Button portionPlusButton;
  float portions;
  private Button portionMinusButton;
  /**
   * Created in the field initializer with this, so it exists before onCreate registers it.
   */
  private TextWatcher portionsWatcher = new RecalcTextWatcher(this);
}
