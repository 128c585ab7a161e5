/*
 * Cancel button of the password dialog: clears the passwordOk flag, reports the cancelled text
 * through notifyText and closes the dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class PasswordCancelClickListener implements View.OnClickListener
{
	private PasswordDialog dialog;

	PasswordCancelClickListener(final PasswordDialog parentForm)
	{
		dialog = parentForm;
	}

	@Override
	public final void onClick(final View view) {
		PasswordDialog.passwordOk = false;
		// The text is kept in the static dialogTitle before the callback gets it.
		PasswordDialog.dialogTitle = dialog.context.getString(R.string.general_cancelled);
		dialog.callback.notifyText(PasswordDialog.dialogTitle);
		dialog.dismiss();
	}
}
