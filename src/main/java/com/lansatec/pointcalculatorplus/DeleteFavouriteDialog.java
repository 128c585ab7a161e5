package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

/**
 * A dialog to confirm the deletion of an existing favourite.
 */
public final class DeleteFavouriteDialog extends Dialog {
	// The context. Used to retrieve the string resources.
	/** The context of the calling activity. **/
	Context context;
	
	/** The active diary database. **/
	DatabaseSet diary;
	
	/** The callback to fire results to. **/
	DeleteFavouriteCallback favourite;
	
	/** The name of the favourite. **/
	String favouriteName;
	
	/** The index of the favourite to be deleted. **/
	int favouriteIndex;

	/** The OK button on the dialog. **/
	private Button okButton;
	
	/** The cancel button on the dialog. **/
	private Button cancelButton;
	
	/** Name of the last favourite to be deleted. Declare Static to allow retrieval later. **/
	static String dialogFavouriteName = null;
	
	/**
	 * Constructor.
	 * @param newContext the calling activity.	 
	 * @param newCallBack Call back fired when dialog closes.
	 * @param index the index of the favourite to be deleted.
	 * @param activeDiary the active diary database.
	 */
	public DeleteFavouriteDialog(final Context newContext, final DeleteFavouriteCallback newCallBack, final int index, DatabaseSet activeDiary) {
		super(newContext);
		this.favourite = newCallBack;	
		this.context = newContext;		
		diary = activeDiary;
		// The index is used only in onCreate, to look up the name shown in the title.
		this.favouriteIndex = index;
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_favourite);        

        // The name is appended with no separator, so any space has to come from the delete_name
        // string itself.
        final String deleteShortMessage = context.getString(R.string.delete_name);        
        // Look up the name of the favourite.
        favouriteName = diary.favouritesDb.getMealDescription(favouriteIndex);
        // Show the name in the title.
        setTitle(deleteShortMessage + favouriteName);        
        // OK button will delete the favourite.
        okButton = (Button) findViewById(R.id.delete_favourite_okbtn);
        // The name is read once in onCreate, so the title reflects the favourites as they were
        // when the dialog was created.
        okButton.setOnClickListener(new DeleteClickListener(this));       
        
        cancelButton = (Button) findViewById(R.id.delete_favourite_cancelbtn);
        // Each button gets its own listener with this dialog as owner; the dialog itself deletes
        // nothing.
        cancelButton.setOnClickListener(new DeleteFavouriteCancelListener(this));
    }	
}
