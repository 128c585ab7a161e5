/*
 * Builds the dialog for naming a new activity favourite. The constructor keeps the caller's
 * context, callback, duration, intensity and database set. onCreate wires the name field and both
 * buttons to listener objects that are given this dialog and read these package fields back from
 * it. The cancel listener stores the cancelled text in cancelMessage, passes it to the callback,
 * then dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog that saves the activity calculator's duration and intensity as an activity favourite.
 */
public final class AddFavouriteDialog extends Dialog {

	static String resultMessage;
	static String cancelMessage;

	EditText nameEdit;
	EditText nameInput;
	Button okButton;
	Context context;
	AddFavouriteCallback callback;
	DatabaseSet database;
	/** The duration in minutes. */
	float points;
	/** The intensity: 0 low, 1 medium, 2 high. */
	int favouriteOption;

	public AddFavouriteDialog(Context newContext, AddFavouriteCallback newCallback, float value, int option, DatabaseSet set) {
		super(newContext);
		context = newContext;
		callback = newCallback;
		points = value;
		favouriteOption = option;
		database = set;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_activity_fav);
		setTitle(R.string.calc_activity_addtofavs);
		nameEdit = (EditText) findViewById(R.id.act_fav_name_edit);
		// nameInput refers to the same EditText as nameEdit, so either field reaches the typed
		// name.
		nameInput = nameEdit;
		nameEdit.addTextChangedListener(new ButtonEnableWatcher(this));
		okButton = (Button) findViewById(R.id.act_fav_okbtn);
		okButton.setOnClickListener(new AddFavouriteListener(this));
		// Starts disabled; the watcher added to the name field above is given this dialog and so
		// can reach okButton.
		okButton.setEnabled(false);
		((Button) findViewById(R.id.act_fav_cancelbtn)).setOnClickListener(new AddFavouriteCancelClickListener(this));
	}
}
