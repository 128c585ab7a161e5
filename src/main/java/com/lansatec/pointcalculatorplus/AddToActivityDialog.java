/*
 * Dialog that offers to add an entry with a fixed points value, using a text field, a date picker
 * and a favourite checkbox. The constructor only stores the nutrient values, the callbacks and a
 * text copy of points. Views are looked up in onCreate, so entryField, okButton, datePicker and
 * favCheckBox are null until the dialog has been created. Button clicks go to
 * AddToActivityOkClickListener and AddToActivityCancelClickListener, and each of them is given
 * this dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

public final class AddToActivityDialog extends Dialog {

    MessageCallback item;
    EditText entryField;
    Button okButton;
    DatePicker datePicker;
    CheckBox favCheckBox;
    Context context;
    Activity activity;
    DatabaseSet callback;
    /**
     * Static, so one value is shared by every AddToActivityDialog rather than kept per dialog.
     */
    static String activityName;
    float points;
    /**
     * Set once in the constructor and used for the title, so changing points after construction
     * does not change the title.
     */
    private String pointsText;
    float protein;
    float carbs;
    float fat;
    float fiber;
    float quantity;
    /**
     * Built in the field initializer, which runs before the constructor body, and attached to
     * entryField in onCreate.
     */
    private TextWatcher textWatcher = new NonEmptyTextWatcher(this);

    public AddToActivityDialog(Context context, MessageCallback item, float protein, float carbs, float fat, float points, float fiber, float quantity, DatabaseSet gCallback, Activity gActivity) {
        super(context);
        this.item = item;
        this.context = context;
        activity = gActivity;
        callback = gCallback;
        this.protein = protein;
        this.carbs = carbs;
        this.fat = fat;
        this.points = points;
        this.fiber = fiber;
        this.quantity = quantity;
        // Float.toString gives, for example, "3.5" for 3.5f and "2.0" for 2f, and that is the form
        // that appears in the title.
        pointsText = Float.toString(points);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_activitydiary);
        String value = context.getString(R.string.add_to_activity);
        // The title is the add_to_activity text, a space, the points text, a space, then the
        // general_points text; with points 2f the middle part reads " 2.0 ".
        value = (new StringBuilder(String.valueOf(value))).append(" ").append(pointsText).append(" ").toString();
        value = (new StringBuilder(String.valueOf(value))).append(context.getString(R.string.general_points)).toString();
        setTitle(value);
        favCheckBox = (CheckBox) findViewById(R.id.add_to_activity_fav_checkbox);
        entryField = (EditText) findViewById(R.id.add_to_activity_edttext);
        entryField.addTextChangedListener(textWatcher);
        okButton = (Button) findViewById(R.id.add_to_activity_okbtn);
        okButton.setOnClickListener(new AddToActivityOkClickListener(this));
        // OK starts disabled, so AddToActivityOkClickListener cannot fire until the button is
        // enabled again; textWatcher is the listener attached to the entry field.
        okButton.setEnabled(false);
        Button cancelButton = (Button) findViewById(R.id.add_to_activity_cancelbtn);
        cancelButton.setOnClickListener(new AddToActivityCancelClickListener(this));
        datePicker = (DatePicker) findViewById(R.id.add_to_activity_datepicker);
    }
}
