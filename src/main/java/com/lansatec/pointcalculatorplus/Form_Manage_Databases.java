package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.widget.TextView;

import java.io.File;

/**
 * Backs up, restores and rebuilds the app's databases. The backup folder is on external storage;
 * the live databases are in the app's database folder.
 */
public class Form_Manage_Databases extends Activity {

	static final String[] DATABASE_NAMES = { "pointcalculator", "activitydb", "favouritesdb", "pointsdb", "shareddata", "tracker" };

	Activity activity;
	Context context;
	Resources resources;
	Activity diary;
	/** Where the backup is written, and where the restore reads from. */
	File backupDir;
	File sourceDir;
	/** The folder of the app's live databases. */
	File destDir;
	/** The databases list, shown once the password is accepted. */
	TextView databaseList;
	private TextView lastBackupText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		diary = this;
		resources = getResources();
		backupDir = new File(Environment.getExternalStorageDirectory(), "com.lansatec.upcp/backup");
		sourceDir = backupDir;
		destDir = getDatabasePath(DATABASE_NAMES[0]).getParentFile();
		setContentView(R.layout.activity_manage_databases);
		setTitle(R.string.manage_database_title);
		findViewById(R.id.manage_database_backup_btn).setOnClickListener(new BackupDatabaseClickListener(this));
		findViewById(R.id.manage_database_restore_btn).setOnClickListener(new RestoreDatabaseClickListener(this));
		findViewById(R.id.manage_database_rebuild_btn).setOnClickListener(new ManageDatabasesClickListener(this));
		findViewById(R.id.manage_database_show_btn).setOnClickListener(new ShowDatabasesClickListener(this));
		lastBackupText = (TextView) findViewById(R.id.manage_database_lastbackup_txt);
		databaseList = (TextView) findViewById(R.id.manage_database_list_txt);
		refreshList();
	}

	static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Shows the date of the last backup and, for each database, its live size and backup date.
	 */
	final void refreshList() {
		File backup = new File(backupDir, DATABASE_NAMES[0]);
		if (backup.exists()) {
			lastBackupText.setText(getString(R.string.manage_database_lastbackup) + DateFormat.format("dd MMMM yyyy kk:mm", backup.lastModified()));
		} else {
			lastBackupText.setText(R.string.manage_database_nobackup);
		}
		StringBuilder list = new StringBuilder();
		for (String name : DATABASE_NAMES) {
			File live = new File(destDir, name);
			File copy = new File(backupDir, name);
			list.append(name).append(" : ").append(live.length()).append(" bytes, ")
				.append(copy.exists() ? DateFormat.format("dd MMMM yyyy kk:mm", copy.lastModified()) : getString(R.string.manage_database_nobackup))
				.append('\n');
		}
		databaseList.setText(list);
	}
}
