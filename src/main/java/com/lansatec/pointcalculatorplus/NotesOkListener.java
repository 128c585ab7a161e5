package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

/**
 * The listener for when the user selects the ok button; closes the notes form. 
 */
final class NotesOkListener implements DialogInterface.OnClickListener  {
	/** The owner object. **/
    private Form_DailyNotes owner;    
		
	/**
	 * Constructor.
	 * @param notes the owner.
	 */
	NotesOkListener(final Form_DailyNotes notes) {
        this.owner = notes;
    }
			       
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // OK only closes the form; the note is not saved here.
        owner.activity.finish();
    } 
}
