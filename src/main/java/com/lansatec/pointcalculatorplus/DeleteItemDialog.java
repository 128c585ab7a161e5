/*
 * Confirms deletion of one entry: from pointsDiaryDb when favourite is true, otherwise from
 * activityDb. The constructor does all the work. It opens its own DatabaseSet when none is usable,
 * looks up the item name by position, then builds and shows an AlertDialog. The dialog's buttons
 * reach confirmDelete or cancelDelete through the listener classes. Both report a message string
 * to DeleteItemCallback, and message is a static shared by every instance.
 */
package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public final class DeleteItemDialog extends Dialog {

    String itemName;
    int position;
    boolean favourite;
    Context context;
    DeleteItemCallback listener;
    static String message;
    DatabaseSet pointsStore;
    private Activity activity;

    public DeleteItemDialog(Context context, DeleteItemCallback listener, int pos, DatabaseSet pointsStore, boolean fav, Activity a) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.activity = a;
        this.pointsStore = pointsStore;
        this.favourite = fav;
        this.position = pos;

        String str = this.context.getString(R.string.delete_name);
        // A null store, or one without pointsDiaryDb, is replaced by a fresh DatabaseSet opened on
        // the given activity and context.
        if(this.pointsStore == null || this.pointsStore.pointsDiaryDb == null) {
            this.pointsStore = new DatabaseSet();
            if(this.pointsStore != null) { this.pointsStore.open(activity, context); }
        }

        // position is the lookup key in both stores. Activity entries take their name from column
        // 1.
        if(this.favourite) { this.itemName = this.pointsStore.pointsDiaryDb.getItemDescription(this.position); }
        else { this.itemName = this.pointsStore.activityDb.getStringById(this.position, 1); }
        str += this.itemName;

        // The AlertDialog is what appears, not this Dialog. Because it is not cancelable, the user
        // must choose Ok or Cancel.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setMessage("Are you sure ?")
                .setCancelable(false)
                .setPositiveButton("Ok", new DeleteItemConfirmListener(this))
                .setNegativeButton("Cancel", new DeleteItemCancelListener(this));
        AlertDialog alert = alertBuilder.create();
        alert.setTitle(str);
        alert.setIcon(R.drawable.ic_menu_help_info);
        alert.show();
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Deletes the selected entry and reports the result to the listener
    static void confirmDelete(DeleteItemDialog dialog) {
        // message becomes the deleted prefix followed by the item name, such as prefix + "Toast".
        String deletedText = message = dialog.context.getString(R.string.delete_deleted);
        message = new StringBuilder(String.valueOf(deletedText)).append(dialog.itemName).toString();
        if(dialog.favourite) {
            // The row id read from column 0 at the position is the key passed to the delete call.
            int rowId = dialog.pointsStore.pointsDiaryDb.getItemInt(dialog.position, 0);
            dialog.pointsStore.pointsDiaryDb.deleteItem(rowId);
        } else {
            int rowId = dialog.pointsStore.activityDb.getIntById(dialog.position, 0);
            dialog.pointsStore.activityDb.deleteById(rowId);
        }
        // The listener receives the message before this dialog is dismissed.
        dialog.listener.onResult(message);
        dialog.dismiss();
    }

    static void cancelDelete(DeleteItemDialog dialog) {
        // Cancelling reports the cancelled text but does not dismiss this dialog.
        message = dialog.context.getString(R.string.general_cancelled);
        dialog.listener.onResult(message);
    }
}
