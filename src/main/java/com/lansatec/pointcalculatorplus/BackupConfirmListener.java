/*
 * Starts the database backup when its dialog button is pressed: if Form_Manage_Databases reports
 * external storage ready, a DatabaseBackupTask for the shared form runs with no arguments,
 * otherwise a short toast says there is no external storage.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class BackupConfirmListener
  implements DialogInterface.OnClickListener
{
  private BackupDatabaseClickListener backupHolder;
  
  BackupConfirmListener(BackupDatabaseClickListener paramBackupDatabaseClickListener)
  {
    this.backupHolder = paramBackupDatabaseClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (Form_Manage_Databases.isExternalStorageReady()) {
      new DatabaseBackupTask(this.backupHolder.form).execute(new String[0]);
    } else {
      Toast.makeText(this.backupHolder.form.activity, this.backupHolder.form.context.getString(R.string.manage_database_noexternalstorage), 0).show();
    }
  }
}
