package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Builds and shows its own AlertDialog in the constructor. It is not cancelable, so back and
 * outside touches do not close it and the user must choose Ok or Cancel.
 */
public final class DeleteConfirmDialog extends Dialog {

	/** Date text shown in the title */
	private String dateText;
	/** Weight or measurement ? */
	private int type;
	String entryText;
	/** Allow storing of message to use */
	static String resultMessage;
	/** Position of entry in database */
	int position;
	/** Callback interface for notifying response */
	MessageListener callback;
	Context context;
	/** The database access instance */
	DatabaseSet database;

	public DeleteConfirmDialog(final Context activityContext,
			final MessageListener callActivity,
			final int positionInDatabase, final String inDate,
			final int entryType,
			final DatabaseSet inDatabase) {

		super(activityContext);
		// Obtain parameters
		callback = callActivity;
		context = activityContext;
		// Obtain database
		database = inDatabase;
		// Obtain position of entry to delete
		position = positionInDatabase;
		// Obtain date text to show
		dateText = inDate;
		// Store weight or measurement
		type = entryType;

		final String dialogTitle = context.getString(R.string.delete_name);
		// PAIR_OPTION_0 means weight; any other type is labelled as a measurement.
		if (type == PointCalcUtils.PAIR_OPTION_0.intValue()) {
			entryText = "Weight added on " + dateText;
		} else {
			entryText = "Measurement added on " + dateText;
		}
		final String displayTitle = new StringBuilder(String.valueOf(
				dialogTitle)).append(entryText).toString();
		final AlertDialog.Builder builder_deleteMessage = new AlertDialog.Builder(
				context);

		builder_deleteMessage.setMessage("Are you sure ?")
				.setCancelable(false)
				.setPositiveButton("Ok", new DataBaseOkListener(
						DeleteConfirmDialog.this))
				.setNegativeButton("Cancel",
						new DataBaseCancelListener(
								DeleteConfirmDialog.this));
		final AlertDialog alert_deleteMessage = builder_deleteMessage
				.create();
		alert_deleteMessage.setTitle(displayTitle);
		alert_deleteMessage.setIcon(R.drawable.ic_menu_help_info); // Shows the help icon in title
		alert_deleteMessage.show();
	}

	@SuppressWarnings("unused")
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/** Deletes the entry, reports it and closes the dialog */
	static void confirmDelete(final DeleteConfirmDialog dialog) {
		// resultMessage is static, so it holds the text of the latest dialog, not only this one.
		final String deletedText = resultMessage = dialog.context.getString(R.string.delete_deleted);
		resultMessage = new StringBuilder(String.valueOf(deletedText)).append(dialog.entryText).toString();
		// Both weight and measurement entries are deleted from dailyDb by row id.
		dialog.database.dailyDb.deleteGoal(dialog.position);
		// The callback is told before the dialog closes.
		dialog.callback.onMessage(resultMessage);
		dialog.dismiss();
	}

	/** Reports that the deletion was cancelled */
	static void cancelDelete(final DeleteConfirmDialog dialog) {
		resultMessage = dialog.context.getString(R.string.general_cancelled);
		dialog.callback.onMessage(resultMessage);
	}
}
