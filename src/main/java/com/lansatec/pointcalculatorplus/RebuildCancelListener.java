/*
 * Cancel handler that shows the same manage_database_rebuildcancelled toast as
 * RebuildCancelClickListener, so cancelling the dialog gives the same message as pressing that
 * button.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class RebuildCancelListener implements DialogInterface.OnCancelListener {
    private ManageDatabasesClickListener host;
	
	RebuildCancelListener(ManageDatabasesClickListener manageDatabasesClickListener) {
        this.host = manageDatabasesClickListener;
    }
	
    @Override
    public final void onCancel(final DialogInterface dialog) {
        Toast toast = Toast.makeText(host.form.context, host.form.resources.getString(R.string.manage_database_rebuildcancelled), Toast.LENGTH_SHORT);
		toast.show();
    }
}
