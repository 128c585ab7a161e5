/*
 * Handles a button press on the backup prompt by showing only a short toast with the
 * backup-cancelled message, using the form held by the owning BackupDatabaseClickListener.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class BackupCancelListener
  implements DialogInterface.OnClickListener
{
  private BackupDatabaseClickListener backupHolder;
  
  BackupCancelListener(BackupDatabaseClickListener paramBackupDatabaseClickListener)
  {
    this.backupHolder = paramBackupDatabaseClickListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.backupHolder.form.activity, this.backupHolder.form.context.getString(R.string.manage_database_backupcancelled), 0).show();
  }
}
