/*
 * Saves a calculated points result as a food favourite under a name the user types. Each of the
 * four public constructors fixes typeCode to one DAY_OPTION constant. Each passes its nutrients
 * through the private constructor into valueA to valueD in order, filling any unused slots with 0.
 * onCreate builds the name field and the OK and cancel buttons. The static saveOption methods
 * write the current name and the stored values to favouritesDb, each through a different insert
 * call.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog that saves a calculated result as a food favourite. Each constructor matches one points
 * type; AddToFavouritesClickListener saves through the matching save method.
 */
public final class CalcPointsDialog extends Dialog {

	/** The last message sent to the callback. */
	static String message;

	EditText nameEdit;
	Button okButton;
	Context context;
	Activity activity;
	CalcPointsResultCallback callback;
	DatabaseSet databaseSet;
	/**
	 * No constructor sets this, so it stays 0 unless code outside them assigns it.
	 */
	int fillingFlag;
	int typeCode;

	/**
	 * Only the option 3 constructor replaces this, turning a null title into "".
	 */
	private String initialText = "";
	/**
	 * Only option 3 sets a variant; every other constructor leaves it 0.
	 */
	private int variant;
	private float points;
	/** Nutrients in the order the constructor received them. */
	private float valueA;
	private float valueB;
	private float valueC;
	private float valueD;
	private float perAmount;
	private float portionAmount;
	private float unit;

	/** Option 0: calories and saturated fat. */
	public CalcPointsDialog(Context newContext, Activity newActivity, CalcPointsResultCallback newCallback, float newPoints, float calories,
			float satFat, float per, float portion, float whichUnit, DatabaseSet set) {
		// The DAY_OPTION constant is unboxed to the int parameter. For example, satFat lands in
		// valueB while valueC and valueD are 0.
		this(newContext, newActivity, newCallback, set, PointCalcUtils.DAY_OPTION_0, newPoints, calories, satFat, 0f, 0f, per, portion, whichUnit);
	}

	/** Option 1: calories, total fat and fibre. */
	public CalcPointsDialog(Context newContext, Activity newActivity, CalcPointsResultCallback newCallback, float newPoints, float calories,
			float fat, float fibre, float per, float portion, float whichUnit, DatabaseSet set) {
		this(newContext, newActivity, newCallback, set, PointCalcUtils.DAY_OPTION_1, newPoints, calories, fat, fibre, 0f, per, portion, whichUnit);
	}

	/** Option 2: kilojoules and total fat. */
	public CalcPointsDialog(Context newContext, Activity newActivity, CalcPointsResultCallback newCallback, DatabaseSet set, float newPoints,
			float kilojoules, float fat, float per, float portion, float whichUnit) {
		this(newContext, newActivity, newCallback, set, PointCalcUtils.DAY_OPTION_2, newPoints, kilojoules, fat, 0f, 0f, per, portion, whichUnit);
	}

	/** Option 3: protein, carbs, fat and fibre, with a title and a points variant. */
	public CalcPointsDialog(Context newContext, Activity newActivity, CalcPointsResultCallback newCallback, String title, float newPoints,
			float protein, float carbs, float fat, float fibre, float per, float portion, float whichUnit, int whichVariant, DatabaseSet set) {
		this(newContext, newActivity, newCallback, set, PointCalcUtils.DAY_OPTION_3, newPoints, protein, carbs, fat, fibre, per, portion, whichUnit);
		// These fields are set after this(...) because that call must come first.
		initialText = title == null ? "" : title;
		variant = whichVariant;
	}

	private CalcPointsDialog(Context newContext, Activity newActivity, CalcPointsResultCallback newCallback, DatabaseSet set, int type, float newPoints,
			float a, float b, float c, float d, float per, float portion, float whichUnit) {
		super(newContext);
		context = newContext;
		activity = newActivity;
		callback = newCallback;
		databaseSet = set;
		typeCode = type;
		points = newPoints;
		valueA = a;
		valueB = b;
		valueC = c;
		valueD = d;
		perAmount = per;
		portionAmount = portion;
		unit = whichUnit;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_calc_points_fav);
		// A 4-point result shows "4.0" between the two resource texts.
		setTitle(context.getString(R.string.calc_points_addtofavs) + ' ' + Float.toString(points) + ' ' + context.getString(R.string.general_points));
		nameEdit = (EditText) findViewById(R.id.calc_fav_name_edit);
		nameEdit.setText(initialText);
		nameEdit.addTextChangedListener(new EnableOnTextWatcher(this));
		okButton = (Button) findViewById(R.id.calc_fav_okbtn);
		okButton.setOnClickListener(new AddToFavouritesClickListener(this));
		// Only a dialog that starts with a title, which can happen only for option 3, begins with
		// OK enabled.
		okButton.setEnabled(nameEdit.length() > 0);
		((Button) findViewById(R.id.calc_fav_cancelbtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling sends nothing to the callback.
				dismiss();
			}
		});
	}

	/**
	 * Read at save time, so the name is whatever the field holds when OK is pressed.
	 */
	private String name() {
		return String.valueOf(nameEdit.getText());
	}

	static void saveOption0(CalcPointsDialog d) {
		// Option 0 writes only valueA and valueB besides the shared amounts.
		d.databaseSet.favouritesDb.insertFavourite(d.name(), d.points, d.valueA, d.valueB, d.perAmount, d.portionAmount, d.unit, d.fillingFlag);
	}

	static void saveOption1(CalcPointsDialog d) {
		// Passes one more float than option 0, so a different insertFavourite overload receives
		// valueC.
		d.databaseSet.favouritesDb.insertFavourite(d.name(), d.points, d.valueA, d.valueB, d.valueC, d.perAmount, d.portionAmount, d.unit, d.fillingFlag);
	}

	static void saveOption2(CalcPointsDialog d) {
		d.databaseSet.favouritesDb.insertKilojoulesFavourite(d.name(), d.points, d.valueA, d.valueB, d.perAmount, d.portionAmount, d.unit, d.fillingFlag);
	}

	static void saveOption3(CalcPointsDialog d) {
		// Writes all four nutrients plus the variant, through yet another overload chosen by
		// argument count.
		d.databaseSet.favouritesDb.insertFavourite(d.name(), d.points, d.valueA, d.valueB, d.valueC, d.valueD, d.perAmount, d.portionAmount, d.unit,
				d.variant, d.fillingFlag);
	}
}
