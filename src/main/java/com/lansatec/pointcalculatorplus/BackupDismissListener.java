/*
 * Shows the same short backup-cancelled toast when the backup dialog is cancelled instead of
 * answered with a button.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;
import android.widget.Toast;

final class BackupDismissListener
  implements DialogInterface.OnCancelListener
{
  private BackupDatabaseClickListener backupHolder;
  
  BackupDismissListener(BackupDatabaseClickListener paramBackupDatabaseClickListener)
  {
    this.backupHolder = paramBackupDatabaseClickListener;
  }
  
  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    Toast.makeText(this.backupHolder.form.activity, this.backupHolder.form.context.getString(R.string.manage_database_backupcancelled), 0).show();
  }
}
