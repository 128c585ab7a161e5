/*
 * The constructor only stores its arguments. Title, layout and buttons are set up in onCreate, so
 * activityFavourite must be set before the dialog is first shown. Ok gets RemoveEntryClickListener
 * for activity favourites and DeleteEntryClickListener otherwise, and Cancel gets
 * CancelClickListener. Each listener receives this dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

/**
 * Confirmation for deleting one favourite, chosen by its list position in favouritesDb. With
 * activityFavourite set it deletes from the activity favourites instead.
 */
public final class ManageFavouritesDeleteDialog extends Dialog {

    String itemName;
    int position;
    Context context;
    TextCallback listener;
    static String titleText;
    DatabaseSet pointsStore;
    /**
     * Stays false unless set from outside, since the constructor leaves it alone.
     */
    boolean activityFavourite;
    private Button okButton;
    private Button cancelButton;

    public ManageFavouritesDeleteDialog(Context context, TextCallback listener, int pos, DatabaseSet pointsStore) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.pointsStore = pointsStore;
        this.position = pos;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_favourite);
        String str = this.context.getString(R.string.delete_name);
        // Activity favourites are looked up by position alone. Other favourites read column 2 at
        // that position.
        this.itemName = this.activityFavourite ? this.pointsStore.favouritesDb.getActivityDescription(this.position)
                : this.pointsStore.favouritesDb.getFavouriteDescription(this.position, 2);
        str += this.itemName;
        setTitle(str);

        this.okButton = (Button) findViewById(R.id.delete_favourite_okbtn);
        this.okButton.setOnClickListener(this.activityFavourite ? new RemoveEntryClickListener(this) : new DeleteEntryClickListener(this));
        this.cancelButton = (Button) findViewById(R.id.delete_favourite_cancelbtn);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}
