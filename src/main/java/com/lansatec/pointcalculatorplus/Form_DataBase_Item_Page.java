package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Item page of a built-in food (extra "rowid" = foods._id): its nutrients scaled to the portion
 * typed, its points for that portion, and buttons to add it to the diary or the favourites.
 */
public class Form_DataBase_Item_Page extends Activity {
	Activity activity;
	Context context;
	MyApplication app;
	/** The points shown match the portion typed. */
	boolean dataValid;
	String itemName;
	TextView pointsView;
	/** The food's override: calculated, zero points (TYPE_SIMPLE) or fixed points. */
	int itemType;
	/** Protein, carbs, fat and fibre per equivalence grams (or ml). */
	float firstValue, secondValue, thirdValue, fourthValue;
	float equivalence;
	/** A fixed-points food's number of items, portion size, weight unit and serving type. */
	float altFirstValue, altSecondValue, altThirdValue, altFourthValue;
	EditText amountEdit;
	Spinner unitSpinner;
	/** A zero points food: its points do not depend on the portion. */
	boolean customPoints;
	/** The food's category: LIMIT_9 is a drink, measured in ml / fl oz. */
	int measureType;
	boolean ignoreSelection;
	int unitIndex;
	int defaultPortion;
	int fixedPoints;
	TextView nutrientsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		app = (MyApplication) getApplication();
		setContentView(R.layout.activity_database_item_page);
		nutrientsView = (TextView) findViewById(R.id.item_page_nutrients);
		pointsView = (TextView) findViewById(R.id.item_page_points);
		amountEdit = (EditText) findViewById(R.id.item_page_portion_edit);
		unitSpinner = (Spinner) findViewById(R.id.item_page_unit_spinner);

		app.startSession(9, activity, context);
		loadFood(getIntent().getIntExtra("rowid", 0));
		((TextView) findViewById(R.id.item_page_name)).setText(itemName);

		ArrayAdapter<CharSequence> units = ArrayAdapter.createFromResource(this,
				measureType == PointCalcUtils.LIMIT_9.intValue() ? R.array.itemPageVolumeUnits : R.array.itemPageWeightUnits,
				android.R.layout.simple_spinner_item);
		units.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		unitSpinner.setAdapter(units);
		// Ounces when the unit preference is not grams, as on the Database tab.
		int measurement = PointCalcUtils.parseIntOrZero(android.preference.PreferenceManager
				.getDefaultSharedPreferences(context).getString("measurementSelected", "0"));
		unitIndex = measurement != PointCalcUtils.ZERO_OPTION.intValue() && measurement != PointCalcUtils.SIX_OPTION.intValue() ? 1 : 0;
		ignoreSelection = true;
		unitSpinner.setSelection(unitIndex);
		unitSpinner.setOnItemSelectedListener(new ItemPageSpinnerListener(this));
		resetFields();
		amountEdit.addTextChangedListener(new ItemPageTextWatcher(this));
		saveItem();
		bindButtons();
	}

	/** The buttons of the Database tab's item page. */
	void bindButtons() {
		((Button) findViewById(R.id.item_page_calculate_btn)).setOnClickListener(new DataBaseItemButtonListener(this));
		((Button) findViewById(R.id.item_page_add_diary_btn)).setOnClickListener(new CalculateClickListener(this));
		((Button) findViewById(R.id.item_page_add_fav_btn)).setOnClickListener(new ItemCalcClickListener(this));
		((Button) findViewById(R.id.item_page_clear_btn)).setOnClickListener(new ClearPortionClickListener(this));
		((Button) findViewById(R.id.item_page_close_btn)).setOnClickListener(new DataBaseItemCloseListener(this));
	}

	private void loadFood(int rowId) {
		FoodDatabase foods = app.sessions[9].foodDataDb;
		try {
			foods.openFoodDatabase(context);
		} catch (IOException e) {
			e.printStackTrace();
			itemName = "";
			return;
		}
		if (foods.loadFoodById(rowId) == 0) {
			itemName = "";
			return;
		}
		itemName = foods.getFoodName(0);
		itemType = foods.getIntValue(0, 13);
		measureType = foods.getIntValue(0, 9);
		defaultPortion = foods.getIntValue(0, 8);
		customPoints = itemType == PointCalcUtils.TYPE_SIMPLE.intValue();
		if (itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
			altFirstValue = foods.getIntValue(0, 3);
			altSecondValue = defaultPortion;
			altThirdValue = foods.getIntValue(0, 4);
			altFourthValue = foods.getIntValue(0, 5);
			int ukPoints = foods.getIntValue(0, 11);
			int usaPoints = foods.getIntValue(0, 12);
			fixedPoints = usaPoints == 0 && ukPoints != 0 ? ukPoints : usaPoints;
			if (PointCalcUtils.OPTION_ZERO_B == PointCalcUtils.DAY_OPTION_3 || PointCalcUtils.OPTION_ZERO_B == PointCalcUtils.DAY_OPTION_6)
				fixedPoints = ukPoints == 0 && usaPoints != 0 ? usaPoints : ukPoints;
		} else {
			firstValue = foods.getFloatValue(0, 3);
			secondValue = foods.getFloatValue(0, 4);
			thirdValue = foods.getFloatValue(0, 5);
			fourthValue = foods.getFloatValue(0, 6);
			equivalence = foods.getIntValue(0, 7);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		app = (MyApplication) getApplication();
		app.startSession(9, activity, context);
	}

	@Override
	public void onPause() {
		super.onPause();
		app.endSession(9);
	}

	static void clearIgnoreSelection(Form_DataBase_Item_Page page) {
		page.ignoreSelection = false;
	}

	static void showFixedPoints(Form_DataBase_Item_Page page) {
		page.pointsView.setText(Float.toString(page.fixedPoints));
	}

	/** The portion typed, in grams or ml whatever unit is picked. */
	final float portionInBaseUnit() {
		float amount = PointCalcUtils.parseFloatText(amountEdit);
		if (unitSpinner.getSelectedItemPosition() == 1)
			amount = PointCalcUtils.roundTo2dp(amount * (measureType == PointCalcUtils.LIMIT_9.intValue() ? 29.57353f : 28.349524f));
		return amount;
	}

	/** Puts the food's default portion into the portion field, in the unit picked. */
	final void resetFields() {
		if (itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
			amountEdit.setText(Integer.toString((int) altFirstValue));
		} else if (unitSpinner.getSelectedItemPosition() == 1) {
			amountEdit.setText(Float.toString(PointCalcUtils.roundTo2dp(defaultPortion
					/ (measureType == PointCalcUtils.LIMIT_9.intValue() ? 29.57353f : 28.349524f))));
		} else {
			amountEdit.setText(Integer.toString(defaultPortion));
		}
	}

	/** Shows the nutrients of the portion, and the points in green when they match it, red when stale. */
	final void refreshTotals() {
		pointsView.setTextColor(dataValid ? Color.GREEN : Color.RED);
		if (itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
			String[] weights = getResources().getStringArray(R.array.fixedFoodWeights);
			String[] servings = getResources().getStringArray(R.array.fixedServingTypes);
			nutrientsView.setText((int) altFirstValue + " x " + (int) altSecondValue + " "
					+ (altThirdValue < weights.length ? weights[(int) altThirdValue] : "") + " "
					+ (altFourthValue < servings.length ? servings[(int) altFourthValue] : ""));
			return;
		}
		float factor = equivalence > 0 ? portionInBaseUnit() / equivalence : 0;
		nutrientsView.setText(getString(R.string.general_protein) + " " + PointCalcUtils.roundTo2dp(firstValue * factor) + "\n"
				+ getString(R.string.general_carbs) + " " + PointCalcUtils.roundTo2dp(secondValue * factor) + "\n"
				+ getString(R.string.general_fat) + " " + PointCalcUtils.roundTo2dp(thirdValue * factor) + "\n"
				+ getString(R.string.general_fibre) + " " + PointCalcUtils.roundTo2dp(fourthValue * factor));
	}

	/** Calculate: the points of the portion typed. */
	final void saveItem() {
		if (itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
			showFixedPoints(this);
		} else if (PointCalcUtils.getTextOrEmpty(amountEdit).length() == 0) {
			Toast.makeText(context, R.string.item_page_enterportion, Toast.LENGTH_LONG).show();
			return;
		} else if (customPoints) {
			pointsView.setText(Float.toString(0f));
		} else {
			pointsView.setText(Float.toString(PointCalcUtils.calcPointsTotal(firstValue, secondValue, thirdValue,
					fourthValue, equivalence, portionInBaseUnit())));
		}
		dataValid = true;
		refreshTotals();
	}
}
