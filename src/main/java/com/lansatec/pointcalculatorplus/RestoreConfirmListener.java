package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    private RestoreDatabaseClickListener restore;

    RestoreConfirmListener(RestoreDatabaseClickListener restoreDatabaseClickListener) {
        this.restore = restoreDatabaseClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Only when external storage is ready does the restore start, as a background task.
        // Otherwise a short toast appears and nothing is restored.
        if (Form_Manage_Databases.isExternalStorageReady()) {
            new RestoreDatabaseTask(this.restore.form).execute(new String[0]);
        } else {
            Toast.makeText(this.restore.form.activity, this.restore.form.context.getString(R.string.manage_database_noexternalstorage_restore), 0)
                    .show();
        }
    }
}
