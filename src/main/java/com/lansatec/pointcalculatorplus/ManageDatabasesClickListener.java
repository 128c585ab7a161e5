/*
 * On click, asks for confirmation before a database rebuild with a cancelable Yes/No dialog. Yes
 * goes to RebuildConfirmListener, and No and a cancel each go to their own listener. All three
 * listeners receive this object, which gives them access to form.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;

final class ManageDatabasesClickListener implements View.OnClickListener 
{
	final Form_Manage_Databases form;

		ManageDatabasesClickListener(final Form_Manage_Databases parentForm)
		{
			form = parentForm;
		}

		@Override
		public void onClick(View view)
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(form.activity);
			builder.setTitle(R.string.manage_database_areyousure);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.manage_database_yes, new RebuildConfirmListener(this));
			builder.setNegativeButton(R.string.manage_database_no, new RebuildCancelClickListener(this));
			// Cancelling the dialog, for example with the back key, does not call the negative
			// button listener, so it is handled here separately.
			builder.setOnCancelListener(new RebuildCancelListener(this));
			builder.setMessage(R.string.manage_database_rebuildsure);
			AlertDialog localAlertDialog = builder.create();
			localAlertDialog.show();
		}
}
