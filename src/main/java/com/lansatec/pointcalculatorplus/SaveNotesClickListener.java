/*
 * Saves the daily note for noteDate through sessions[20].dailyDb, storing an empty string when the
 * field is empty. It then shows a confirmation toast and finishes the notes activity.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class SaveNotesClickListener implements View.OnClickListener
{
	private Form_DailyNotes notes;

	SaveNotesClickListener(final Form_DailyNotes parentForm)
	{
		notes = parentForm;
	}

	@Override
	public final void onClick(View view)
	{
		// Must run before the database write, which goes through application.
		if(notes.application == null)
			notes.loadApplication();

        if(notes.notesEdit.length()>0)
            notes.notesText = notes.notesEdit.getText().toString();
        else
            notes.notesText = "";

        notes.application.sessions[20].dailyDb.updateNote(notes.noteDate, notes.notesText);

        final Toast toast = Toast.makeText(notes.context, notes.context.getText(R.string.notes_saved), Toast.LENGTH_LONG);
        toast.show();

        notes.activity.finish();
	}
}
