/*
 * Dialog button handler that only shows a short manage_database_rebuildcancelled toast, using the
 * context and resources of the form held by its ManageDatabasesClickListener.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class RebuildCancelClickListener implements DialogInterface.OnClickListener {
    private ManageDatabasesClickListener host;
	
	RebuildCancelClickListener(ManageDatabasesClickListener manageDatabasesClickListener) {
        this.host = manageDatabasesClickListener;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Toast toast = Toast.makeText(host.form.context, host.form.resources.getString(R.string.manage_database_rebuildcancelled), Toast.LENGTH_SHORT);
		toast.show();
    }
}
