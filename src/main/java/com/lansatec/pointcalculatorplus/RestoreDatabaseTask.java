/*
 * Runs the restore in three AsyncTask phases that share the backupComplete flag. onPreExecute
 * shows progress, calls resetApp, checks the backup and clears the live files. doInBackground
 * copies the files only while the flag holds. onPostExecute reports the Boolean result and reloads
 * the screen. The six main files are copied in a fixed order and the copy stops at the first
 * failure. Their -shm and -wal companions follow, and failures among those are ignored.
 */
package com.lansatec.pointcalculatorplus;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Restores the app's databases by copying backup files from manageDatabasesForm.sourceDir into
 * manageDatabasesForm.destDir. When the backup holds all six main databases, the live files are
 * deleted on the UI thread first and the copy runs in the background; else no file is touched.
 */
final class RestoreDatabaseTask
  extends AsyncTask<Object, Object, Object>
{
  private Form_Manage_Databases manageDatabasesForm;
  /**
   * Built with the form as its context, shown in onPreExecute and dismissed in onPostExecute if it
   * is still showing.
   */
  private final ProgressDialog progressDialog;
  /**
   * Starts true and is ANDed with each existence check in onPreExecute, and doInBackground reads
   * it afterwards, so a false value skips every copy and yields false.
   */
  private boolean backupComplete = true;
  
  RestoreDatabaseTask(Form_Manage_Databases paramForm_Manage_Databases)
  {
    this.manageDatabasesForm = paramForm_Manage_Databases;
    this.progressDialog = new ProgressDialog(this.manageDatabasesForm);
  }
  
  /**
   * Streams the first file's bytes into the second file, replacing what it held, and passes any
   * IOException up to copyFile.
   */
  private static void writeFileContents(File paramFile1, File paramFile2)
    throws IOException
  {
    InputStream localFileInputStream = new FileInputStream(paramFile1);
    FileOutputStream localFileOutputStream = new FileOutputStream(paramFile2);
    // The char literal converts to 1024, which is the buffer size.
    byte[] arrayOfByte = new byte['Ѐ'];
    for (;;)
    {
      int i = localFileInputStream.read(arrayOfByte);
      // read returns -1 at end of stream, and that ends the loop.
      if (i <= 0) {
        break;
      }
      localFileOutputStream.write(arrayOfByte, 0, i);
    }
    localFileOutputStream.flush();
    // Syncing the descriptor forces the bytes onto the device before the task reports success.
    localFileOutputStream.getFD().sync();
    localFileOutputStream.close();
    localFileInputStream.close();
  }
  
  @Override
  protected final Object doInBackground(Object... paramVarArgs)
  {
    // Each main copy runs only if the previous one succeeded, so the first failure returns false,
    // and files copied before it stay in destDir.
    if (this.backupComplete && copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "pointcalculator"), this.manageDatabasesForm.destDir))
    {
      if (copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "activitydb"), this.manageDatabasesForm.destDir))
      {
        if (copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "favouritesdb"), this.manageDatabasesForm.destDir))
        {
          if (copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "pointsdb"), this.manageDatabasesForm.destDir))
          {
            if (copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "shareddata"), this.manageDatabasesForm.destDir))
            {
              if (copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "tracker"), this.manageDatabasesForm.destDir))
              {
                // The companion files are copied only after all six main files; their results are
                // ignored, so a backup without them still returns true, and copyFile logs each one
                // that is missing.
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "pointcalculator-shm"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "activitydb-shm"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "favouritesdb-shm"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "pointsdb-shm"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "shareddata-shm"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "tracker-shm"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "pointcalculator-wal"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "activitydb-wal"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "favouritesdb-wal"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "pointsdb-wal"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "shareddata-wal"), this.manageDatabasesForm.destDir);
                copyFile(new File(this.manageDatabasesForm.sourceDir + "/" + "tracker-wal"), this.manageDatabasesForm.destDir);
                return Boolean.valueOf(true);
              }
              return Boolean.valueOf(false);
            }
            return Boolean.valueOf(false);
          }
          return Boolean.valueOf(false);
        }
        return Boolean.valueOf(false);
      }
      return Boolean.valueOf(false);
    }
    return Boolean.valueOf(false);
  }
  
  @Override
  protected final void onPostExecute(Object paramObject)
  {
    if (this.progressDialog.isShowing()) {
      this.progressDialog.dismiss();
    }
    // doInBackground always returns a Boolean, so this cast holds. Toast duration 0 is
    // LENGTH_SHORT.
    if (((Boolean)paramObject).booleanValue()) {
      Toast.makeText(this.manageDatabasesForm, this.manageDatabasesForm.context.getString(R.string.manage_database_restoresuccess), 0).show();
    } else {
      Toast.makeText(this.manageDatabasesForm, this.manageDatabasesForm.context.getString(R.string.manage_database_restorefailed), 0).show();
    }
    // Runs whether or not the restore succeeded, because onPreExecute already ended the diary's
    // session.
    this.manageDatabasesForm.refreshList();
    Form_PointsDiary.setContext(this.manageDatabasesForm.diary, this.manageDatabasesForm.context);
  }
  
  @Override
  protected final void onPreExecute()
  {
    this.progressDialog.setMessage(this.manageDatabasesForm.context.getString(R.string.manage_database_restoring));
    // Style 0 is ProgressDialog.STYLE_SPINNER.
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.show();
    // This runs before the backup check, so it happens even when nothing will be restored.
    Form_PointsDiary.resetApp();
    // The live files stay when a main database is missing from the backup, and the restore fails.
    for (String name : Form_Manage_Databases.DATABASE_NAMES) {
      // File(parent, child) looks for each name inside sourceDir, and once one is missing the &=
      // keeps the flag false.
      this.backupComplete &= new File(this.manageDatabasesForm.sourceDir, name).exists();
    }
    if (!this.backupComplete) {
      return;
    }
    // Deletion runs on the UI thread before doInBackground, and the delete() results are ignored.
    // Removing the -shm and -wal files as well stops old journal files from staying next to a
    // restored database whose backup lacks them.
    new File(this.manageDatabasesForm.destDir + "/pointcalculator").delete();
    new File(this.manageDatabasesForm.destDir + "/pointcalculator-shm").delete();
    new File(this.manageDatabasesForm.destDir + "/pointcalculator-wal").delete();
    new File(this.manageDatabasesForm.destDir + "/activitydb").delete();
    new File(this.manageDatabasesForm.destDir + "/activitydb-shm").delete();
    new File(this.manageDatabasesForm.destDir + "/activitydb-wal").delete();
    new File(this.manageDatabasesForm.destDir + "/favouritesdb").delete();
    new File(this.manageDatabasesForm.destDir + "/favouritesdb-shm").delete();
    new File(this.manageDatabasesForm.destDir + "/favouritesdb-wal").delete();
    new File(this.manageDatabasesForm.destDir + "/pointsdb").delete();
    new File(this.manageDatabasesForm.destDir + "/pointsdb-shm").delete();
    new File(this.manageDatabasesForm.destDir + "/pointsdb-wal").delete();
    new File(this.manageDatabasesForm.destDir + "/shareddata").delete();
    new File(this.manageDatabasesForm.destDir + "/shareddata-shm").delete();
    new File(this.manageDatabasesForm.destDir + "/shareddata-wal").delete();
    new File(this.manageDatabasesForm.destDir + "/tracker").delete();
    new File(this.manageDatabasesForm.destDir + "/tracker-shm").delete();
    new File(this.manageDatabasesForm.destDir + "/tracker-wal").delete();
  }
  
  /**
   * Creates destDir if it is missing, then writes the source into it under the source's own name,
   * so sourceDir/tracker becomes destDir/tracker. Any IOException, including a missing source, is
   * logged under the tag PointCalc and gives false.
   */
  private static boolean copyFile(File paramFile1, File paramFile2)
  {
    if (!paramFile2.exists()) {
      paramFile2.mkdirs();
    }
    File localFile = new File(paramFile2, paramFile1.getName());
    try
    {
      writeFileContents(paramFile1, localFile);
      return true;
    }
    catch (IOException localIOException)
    {
      Log.e("PointCalc", localIOException.getMessage(), localIOException);
    }
    return false;
  }
}
