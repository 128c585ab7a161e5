/*
 * Saves the name typed in an AddFavouriteDialog as an activity favourite when its button is
 * clicked: it reports a confirmation to the dialog's callback, inserts the row with the dialog's
 * points and option, then dismisses the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class AddFavouriteListener implements View.OnClickListener {

	private AddFavouriteDialog dialog;

	AddFavouriteListener(final AddFavouriteDialog fatherClass) {
		dialog = fatherClass;
	}

	@Override
	public final void onClick(final View v) {
		// Store values
		AddFavouriteDialog.resultMessage = String.valueOf(dialog.nameEdit.getText());
		// The confirmation is the typed name, a space and the localized suffix; the callback
		// receives it before the row is written.
		AddFavouriteDialog.resultMessage = new StringBuilder(
				String.valueOf(AddFavouriteDialog.resultMessage))
		.append(" ").append(dialog.context.getString(R.string.message_addedtofavs))
		.toString();
		dialog.callback.onMessage(AddFavouriteDialog.resultMessage);
		final String descriptionValue = String.valueOf(dialog.nameEdit.getText());
		dialog.database.favouritesDb.insertActivityFavourite(descriptionValue,
				dialog.points,
				dialog.favouriteOption);
		dialog.dismiss();
	}

}
