/*
 * Confirm handler that does no rebuild itself: it calls Form_PointsDiary.markDirtyForced and then
 * shows the manage_database_fullrebuild toast through the held form's context.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class RebuildConfirmListener implements DialogInterface.OnClickListener {
    private ManageDatabasesClickListener host;
	
	RebuildConfirmListener(ManageDatabasesClickListener host) {
        this.host = host;
    }
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Form_PointsDiary.markDirtyForced();
        
        Toast toast = Toast.makeText(host.form.context, host.form.resources.getString(R.string.manage_database_fullrebuild), Toast.LENGTH_SHORT);
        toast.show();
        
    }
}
