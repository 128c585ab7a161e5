package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The note of one diary day. The date comes in the extras dateValueYear, dateValueMonth (zero-based)
 * and dateValueDay. Save stores it (SaveNotesClickListener), the back button leaves without saving
 * (NotesFinishClickListener), and leaving with an unsaved change asks Save (NotesSaveListener) or
 * Discard (NotesOkListener).
 */
public class Form_DailyNotes extends Activity {

	// session index of the notes screen in MyApplication
	private static final int NOTES = 20;

	Activity activity;
	Context context;
	MyApplication application;
	Calendar noteDate;
	EditText notesEdit;
	String notesText;
	private String storedText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		noteDate = Calendar.getInstance();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.getBoolean("startOption")) {
			noteDate.set(extras.getInt("dateValueYear"), extras.getInt("dateValueMonth"), extras.getInt("dateValueDay"));
		}
		loadApplication();
		setContentView(R.layout.activity_daily_notes);
		((TextView) findViewById(R.id.notes_date)).setText(DateFormat.format("MMMM dd, yyyy EEEE", noteDate));
		notesEdit = (EditText) findViewById(R.id.notes_text);
		((Button) findViewById(R.id.notes_save)).setOnClickListener(new SaveNotesClickListener(this));
		((Button) findViewById(R.id.notes_back)).setOnClickListener(new NotesFinishClickListener(this));
		application.sessions[NOTES].dailyDb.loadNotes(noteDate);
		storedText = application.sessions[NOTES].dailyDb.getNote();
		notesEdit.setText(storedText);
	}

	// starts the notes session the listeners save through
	final void loadApplication() {
		application = (MyApplication) getApplication();
		application.startSession(NOTES, this, this);
	}

	@Override
	public void onBackPressed() {
		if (notesEdit.getText().toString().equals(storedText)) {
			finish();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.notes_title);
		builder.setMessage(R.string.notes_savechanges);
		builder.setPositiveButton(R.string.general_save, new NotesSaveListener(this));
		builder.setNegativeButton(R.string.general_discard, new NotesOkListener(this));
		builder.setOnCancelListener(new NotesCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (application != null) {
			application.endSession(NOTES);
		}
	}
}
