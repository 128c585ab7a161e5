/*
 * Backs up six database files and their -shm and -wal companions from the form's destDir into its
 * backupDir on a background thread. onPreExecute shows a spinner, calls
 * Form_PointsDiary.resetApp() and deletes the earlier copies in backupDir. doInBackground copies
 * the main files in a fixed order and then the companions. onPostExecute reports the Boolean
 * outcome, refreshes the form's list and hands the form's activity and context back to
 * Form_PointsDiary. All paths and the context come from the Form_Manage_Databases instance given
 * at construction.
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

final class DatabaseBackupTask extends AsyncTask<Object, Object, Object> {

    /**
     * Supplies destDir, backupDir, context, activity and refreshList(), and serves as the Context
     * for the dialog and toasts.
     */
    private Form_Manage_Databases databasesForm;
	private final ProgressDialog progressDialog;

    @Override
	protected final Object doInBackground(final Object... args) {
		
        Boolean result = false;

        // The main databases must copy; the -shm and -wal companions are copied best effort
        for (int x = 0; x < 10; x++) {
			
	        // Each main file is copied only after the one before it succeeded, in the order
	        // pointcalculator, activitydb, favouritesdb, pointsdb, shareddata, tracker. The first
	        // failure returns false at once, so the later files and all companions are skipped.
	        File exportedPointsDb = new File(databasesForm.destDir + "/pointcalculator");        
	        
	        boolean result1 = copyFile(exportedPointsDb, databasesForm.backupDir);
	        
	        if (result1) {
	        	
	            File exportedActivityDb = new File(databasesForm.destDir + "/activitydb");
	            
	            boolean result2 = copyFile(exportedActivityDb, databasesForm.backupDir);
	            
		        if (result2) {
		        	
		            File exportedFavouritesDb = new File(databasesForm.destDir + "/favouritesdb");
		            
		            boolean result3 = copyFile(exportedFavouritesDb, databasesForm.backupDir);
			        if (result3) {
			        	
			            File exportedPointsDiaryDb = new File(databasesForm.destDir + "/pointsdb");
			            
			            boolean result4 = copyFile(exportedPointsDiaryDb, databasesForm.backupDir);
				        
				        if (result4) {
				        	
				            File exportedShareddataDb = new File(databasesForm.destDir + "/shareddata");
				            
				            boolean result5 = copyFile(exportedShareddataDb, databasesForm.backupDir);
				            
					        if (result5) {
					        	
					            File exportedTrackerDb = new File(databasesForm.destDir + "/tracker");
					            
					            boolean result6 = copyFile(exportedTrackerDb, databasesForm.backupDir);
						        
						        if (!result6) {
						        	result = false;
						        	return result;
						        } else {

						        	// Companion copies ignore copyFile's result. A missing -shm or
						        	// -wal source makes FileInputStream throw, which is logged,
						        	// and the backup still counts as a success. Example: with no
						        	// tracker-wal present, the other eleven companions are still
						        	// attempted and the task reports success.
						        	File exportedPointsDbShm = new File(databasesForm.destDir + "/pointcalculator-shm");        
							        copyFile(exportedPointsDbShm, databasesForm.backupDir);
							        
						            File exportedActivityDbShm = new File(databasesForm.destDir + "/activitydb-shm");
						            copyFile(exportedActivityDbShm, databasesForm.backupDir);
						            
						            File exportedFavouritesDbShm = new File(databasesForm.destDir + "/favouritesdb-shm");
						            copyFile(exportedFavouritesDbShm, databasesForm.backupDir);
						
						            File exportedPointsDiaryDbShm = new File(databasesForm.destDir + "/pointsdb-shm");            
						            copyFile(exportedPointsDiaryDbShm, databasesForm.backupDir);
						            
						            File exportedShareddataDbShm = new File(databasesForm.destDir + "/shareddata-shm");
						            copyFile(exportedShareddataDbShm, databasesForm.backupDir);
						            
						            File exportedTrackerDbShm = new File(databasesForm.destDir + "/tracker-shm");
						            copyFile(exportedTrackerDbShm, databasesForm.backupDir);
						            
						            File exportedPointsDbWal = new File(databasesForm.destDir + "/pointcalculator-wal");        
							        copyFile(exportedPointsDbWal, databasesForm.backupDir);
							        
						            File exportedActivityDbWal = new File(databasesForm.destDir + "/activitydb-wal");
						            copyFile(exportedActivityDbWal, databasesForm.backupDir);
						            
						            File exportedFavouritesDbWal = new File(databasesForm.destDir + "/favouritesdb-wal");
						            copyFile(exportedFavouritesDbWal, databasesForm.backupDir);
						
						            File exportedPointsDiaryDbWal = new File(databasesForm.destDir + "/pointsdb-wal");            
						            copyFile(exportedPointsDiaryDbWal, databasesForm.backupDir);
						            
						            File exportedShareddataDbWal = new File(databasesForm.destDir + "/shareddata-wal");
						            copyFile(exportedShareddataDbWal, databasesForm.backupDir);
						            
						            File exportedTrackerDbWal = new File(databasesForm.destDir + "/tracker-wal");
						            copyFile(exportedTrackerDbWal, databasesForm.backupDir);
						            
						        }
					        } else {
					        	result = false;
					        	return result;
					        }
				        } else {
				        	result = false;
				        	return result;
				        }
			        } else {
			        	result = false;
			        	return result;
			        }
		        } else {
		        	result = false;
		        	return result;
		        }
	        } else {
	        	result = false;
	        	return result;
	        }
		}
        
        result = true;
		
    	return result;	

	}

    @Override
	protected final void onPostExecute(final Object o) {

        Boolean result = (Boolean) o;
        		
        if (progressDialog.isShowing()) {
	        progressDialog.dismiss();
	    }

		if (result){
			Toast.makeText(databasesForm, databasesForm.context.getString(R.string.manage_database_backupsuccess), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(databasesForm, databasesForm.context.getString(R.string.manage_database_backupfailed), Toast.LENGTH_SHORT).show();
		}
		
		// Runs after both outcomes, since even a failed run has changed backupDir: the earlier
		// copies were deleted in onPreExecute and some files may already have been copied.
		databasesForm.refreshList();
		// Hands the form's activity and context to Form_PointsDiary after the copy; resetApp() was
		// called before it.
		Form_PointsDiary.setContext(
	    		databasesForm.activity,
	    		databasesForm.context);
		
	}
	/**
	 * Builds the ProgressDialog with the form as its Context. As AsyncTask requires, the task must
	 * be created and executed on the UI thread.
	 */
	DatabaseBackupTask(Form_Manage_Databases idatabasesForm) {
    	this.databasesForm = idatabasesForm;
        progressDialog = new ProgressDialog(idatabasesForm);		
	}

	@Override
	protected final void onPreExecute() {
		
		progressDialog.setMessage(databasesForm.context.getString(R.string.manage_database_exporting));
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.show();
	    
        Form_PointsDiary.resetApp();
		
		// Old copies are removed first, so a companion missing from destDir this time leaves no
		// stale -shm or -wal from an earlier backup beside the new main files. The results of
		// delete() are ignored, and a file that does not exist is skipped.
		new File(databasesForm.backupDir + "/pointcalculator").delete();
		new File(databasesForm.backupDir + "/activitydb").delete();
		new File(databasesForm.backupDir + "/favouritesdb").delete();
		new File(databasesForm.backupDir + "/pointsdb").delete();
		new File(databasesForm.backupDir + "/shareddata").delete();
		new File(databasesForm.backupDir + "/tracker").delete();
		new File(databasesForm.backupDir + "/pointcalculator-shm").delete();
		new File(databasesForm.backupDir + "/activitydb-shm").delete();
		new File(databasesForm.backupDir + "/favouritesdb-shm").delete();
		new File(databasesForm.backupDir + "/pointsdb-shm").delete();
		new File(databasesForm.backupDir + "/shareddata-shm").delete();
		new File(databasesForm.backupDir + "/tracker-shm").delete();
		new File(databasesForm.backupDir + "/pointcalculator-wal").delete();
		new File(databasesForm.backupDir + "/activitydb-wal").delete();
		new File(databasesForm.backupDir + "/favouritesdb-wal").delete();
		new File(databasesForm.backupDir + "/pointsdb-wal").delete();
		new File(databasesForm.backupDir + "/shareddata-wal").delete();
		new File(databasesForm.backupDir + "/tracker-wal").delete();
		
	}

	 
    /**
     * Copies one file into dir under the same file name, creating dir and its parents if absent;
     * an existing target is overwritten. Any IOException, such as a missing source, an unwritable
     * target or a failed mkdirs that makes opening the target fail, is logged and gives false.
     */
    private static boolean copyFile(final File exportedDatabaseFile, final File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
	        
        File file = new File(dir, exportedDatabaseFile.getName());
        
		try {
			copyStream(exportedDatabaseFile, file);
			return true;
		} catch (IOException ioe) {
			Log.e("PointCalc", ioe.getMessage(), ioe);
			return false;
		}
		
	}
	 
	/**
	 * Streams the source into the target in 1024-byte chunks. Example: a 2500-byte file is written
	 * as 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
	 */
	private static void copyStream(final File exportedDatabaseFile, final File importedDatabaseFile) throws IOException {
		
	    InputStream in = null;
		
        in = new FileInputStream(exportedDatabaseFile);
        
		try {
		// If opening the target throws, the outer finally still closes the input stream.
		FileOutputStream out = new FileOutputStream(importedDatabaseFile);
		try {
	   

		byte[] buf = new byte[1024];
		
		int len = in.read(buf);
		while (len > 0) {
		    out.write(buf, 0, len);
			len = in.read(buf);
		}
		out.flush();
		// sync() forces the written bytes to the device, so the copy is on disk when copyFile
		// returns true.
		out.getFD().sync();
		} finally {
			out.close();
		}
		} finally {
			in.close();
		}
	}
	
}
