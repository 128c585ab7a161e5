package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * The listener for when the user asks to save their notes.
 */
final class NotesSaveListener implements DialogInterface.OnClickListener {
	/** The owner object. **/
    private Form_DailyNotes owner;    
		
	/**
	 * Constructor.
	 * @param notes the owner.
	 */
	NotesSaveListener(final Form_DailyNotes notes) {
        this.owner = notes;
    }
    	
	@Override
    public final void onClick(final DialogInterface dialog, final int id) {
    	// Save the note.
		if (owner.application == null) {
    		// The application is loaded lazily, because the notes database is reached through it
    		// just below.
    		owner.loadApplication();
    	}
    		
		// An empty field saves an empty string, so an existing note for that date is overwritten
		// rather than kept.
		if (owner.notesEdit.length() > 0) {
			owner.notesText = owner.notesEdit.getText().toString();
		} else {
			owner.notesText = "";
		}
		owner.application.sessions[20].dailyDb.updateNote(owner.noteDate, owner.notesText);
       		
		Toast toast = Toast.makeText(owner.context, owner.context.getText(R.string.notes_saved), Toast.LENGTH_LONG);
  	  	toast.show();	    	  	  	
    		
    	// Back to the previous form.
        owner.activity.finish();
    }     
}
