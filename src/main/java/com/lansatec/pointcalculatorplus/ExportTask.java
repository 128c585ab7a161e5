/*
 * Builds a day-by-day tracker export as a plain text file and a matching CSV file on a background
 * thread, then offers both files for sending. onPreExecute shows a spinner and reads preferences.
 * generateExport opens both files in private storage, writes a banner, and then for each date from
 * the form's start date to its end date writes totals, food and activity rows, notes and healthy
 * checks to both streams in step. Any write error sets failed, which stops the loop and skips
 * later steps; otherwise the files are copied to external storage. onPostExecute then opens a send
 * chooser for both copies or shows an error toast.
 */
package com.lansatec.pointcalculatorplus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;

final class ExportTask extends AsyncTask {
	/**
	 * Loop flag for generateExport, cleared by onCancelled or once the end date has been written.
	 */
	private boolean running;
	/**
	 * Set by any failed open, write, close or copy; once true, every later step is skipped and
	 * onPostExecute shows the error toast instead of sending.
	 */
	private boolean failed;
	/**
	 * Opened together in generateExport and closed after the day loop; every section writes to
	 * both, so the text and CSV files cover the same days.
	 */
	private FileOutputStream textStream;
	private FileOutputStream csvStream;

	private MyApplication app;

	/**
	 * Read from preferences in onPreExecute and passed to loadDaily for each exported day.
	 */
	private float dailyPoints;
	/**
	 * Taken from generalDb.getCountry and passed to roundPointsMode for food rows that use the
	 * default method.
	 */
	private int limit;
	/**
	 * Calendar-style day number (1 to 7) used by calcWeekOfYear to pick each day's week.
	 */
	private int weekStart;
	/**
	 * When 1, activity points come from the current weekday; any other value uses the totals.
	 */
	private int trackingActivity;
	/**
	 * Supplies the context, activity, date range and export prefix; its currentDate is moved
	 * forward in place as days are written.
	 */
	private Form_GenerateReport report;
	private final ProgressDialog progressDialog;
	/**
	 * Set only after a file has been written with no failure so far; onPostExecute uses it to
	 * build the attachment URIs.
	 */
	private File exportDir;
	
	/**
	 * Runs on the worker thread; the result is always null and is ignored by onPostExecute.
	 */
	protected final Object doInBackground(Object... params) {
		return generateExport();
	}
	
	/**
	 * Runs on the UI thread after generateExport returns, and reads only the failed flag it left
	 * behind.
	 */
	protected final void onPostExecute(Object result) {
		if (progressDialog != null && progressDialog.isShowing()) 
			progressDialog.dismiss();
		
		if (!failed) {

			// ACTION_SEND_MULTIPLE with an EXTRA_STREAM list lets one chooser attach both files;
			// their names use the same exportPrefix that generateExport gave the copies in
			// exportDir.
			Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
			send.setType("plain/text");
			send.putExtra(Intent.EXTRA_SUBJECT, "Tracker Export - Ultimate Point Calculator Plus");
			send.putExtra(Intent.EXTRA_TEXT, "Export of Tracker From Ultimate Point Calculator Plus (c) 2010/2011 Example Apps Ltd");
			ArrayList<Uri> files = new ArrayList<Uri>();
			files.add(Uri.fromFile(new File(exportDir, report.exportPrefix +"tracker.txt")));
			files.add(Uri.fromFile(new File(exportDir, report.exportPrefix+"tracker.csv")));
			send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			report.activity.startActivity(Intent.createChooser(send, "Send export..."));

		} else {
			// Any failure, from opening the files to copying them, ends in this single message.
			Toast.makeText(report.context, report.context.getText(R.string.generate_error_generate), Toast.LENGTH_LONG).show();
		}
	}

	ExportTask(Form_GenerateReport form) {
		this.report = form;
		// The dialog is built here with the form as its context and shown in onPreExecute.
		progressDialog = new ProgressDialog(form);
	}

	protected final void onPreExecute() {
		progressDialog.setMessage("Building export file, please wait");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		// Taken on the UI thread before doInBackground starts, so the background work already has
		// the application and its sessions.
		this.app = (MyApplication) report.getApplication();
		this.running = true;
		this.failed = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(report.context);

		// parseIntOrZero turns a missing or non-numeric preference into zero, so dailyPoints
		// always holds a whole number.
		this.dailyPoints = PointCalcUtils.parseIntOrZero(prefs.getString("dailyPoints", "0"));
		this.trackingActivity = PointCalcUtils.parseIntOrZero(prefs.getString("trackingActivity", "0"));
	}

	/**
	 * Clearing running ends the day loop at its next check; the loop also tests isCancelled
	 * itself.
	 */
	protected final void onCancelled() {
		this.running = false;
	}

	/**
	 * Drives the whole export: the session must be started before any sessions[21] database is
	 * read and is ended before the files are copied.
	 */
	private Void generateExport() {
		// Paired with endSession(21) below, which runs even when a write has failed.
		app.startSession(21, report.activity, report.context);
		// The week start preference holds 0 (Sunday) to 6, one less than Calendar's day numbers.
		weekStart = PointCalcUtils.parseIntOrZero(PreferenceManager.getDefaultSharedPreferences(report.context).getString("dayOfWeekStart", "0")) + 1;
		limit = app.sessions[21].generalDb.getCountry();
		// Resets the walk to the start date on each run; the loop advances this same Calendar, so
		// after a normal finish it sits one day past endDate.
		report.currentDate.set(report.startYear, report.startMonth, report.startDay);
		try {
			// The prefix is the end date's two-digit day, full month name and year, each followed
			// by a dash, so both files share it and a second export for the same end date
			// overwrites the first.
			report.exportPrefix = (String) DateFormat.format("dd-MMMM-yyyy-", report.endDate);
			textStream = report.openFileOutput(report.exportPrefix+"tracker.txt", Context.MODE_PRIVATE);
			csvStream = report.openFileOutput(report.exportPrefix+"tracker.csv", Context.MODE_PRIVATE);
		} catch (FileNotFoundException ex) {
			// If the CSV open fails, textStream is already open; the null checks at the close step
			// still close it.
			failed = true;
		}
		// Banner first: the text file gets a framed title block, and each CSV line is padded with
		// commas to six columns to match the rows below.
		if (!failed) try {
			textStream.write("------------------------------\r\n".getBytes());
			textStream.write(report.context.getString(R.string.app_name).getBytes());
			textStream.write("\r\n".getBytes());
			textStream.write(report.context.getString(R.string.generate_company_name).getBytes());
			textStream.write("\r\n".getBytes());
			textStream.write(report.context.getString(R.string.generate_website).getBytes());
			textStream.write("\r\n".getBytes());
			textStream.write("------------------------------\r\n".getBytes());
			textStream.write("\r\n".getBytes());
			textStream.write("\r\n".getBytes());
			textStream.write("\r\n".getBytes());
			
			String str = report.context.getString(R.string.app_name) + ",,,,,";
			csvStream.write(str.getBytes());
			csvStream.write("\r\n".getBytes());
			str = report.context.getString(R.string.generate_company_name) + ",,,,,";
			csvStream.write(str.getBytes());
			csvStream.write("\r\n".getBytes());
			str = report.context.getString(R.string.generate_website) + ",,,,,";
			csvStream.write(str.getBytes());
			csvStream.write("\r\n".getBytes());
			csvStream.write(",,,,,\r\n".getBytes());
			csvStream.write(",,,,,\r\n".getBytes());
		} catch (IOException ex) {
			failed = true;
		}
		// Each pass writes one whole day; the end-date test at the bottom clears running after the
		// final day, so the loop exits at this check.
		while ((this.running) && (!isCancelled()) && (!this.failed)) {
			String sday;
			if (!this.failed) {
				sday = "  " + DateFormat.format("EEEE - dd MMMM yyyy ", report.currentDate);
				try {
					textStream.write(report.context.getString(R.string.generate_date).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(sday.getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write("\r\n".getBytes());

					// CSV date row: the label goes in the first column and the date in the second,
					// padded to six columns.
					sday = report.context.getString(R.string.generate_date) + ",";
					csvStream.write(sday.getBytes());
					sday = "  " + DateFormat.format("EEEE - dd MMMM yyyy ", report.currentDate) + ",,,,";
					csvStream.write(sday.getBytes());
					csvStream.write("\r\n".getBytes());
					csvStream.write("\r\n".getBytes());
				} catch (IOException ex) {
					failed = true;
				}
			}
			if (!this.failed) {
				int currentYear = report.currentDate.get(Calendar.YEAR);
				// The week and year chosen here select which weekly record loadWeeklyManaged
				// reads.
				int currentWeek = PointCalcUtils.calcWeekOfYear(report.currentDate, this.weekStart);
				Calendar cal = report.currentDate;
				int currentDay = 0;

				// DateFormat gives the day name in the device language; English names map to
				// Calendar numbers (Sunday 1 to Saturday 7), and any other name falls back to
				// Calendar.DAY_OF_WEEK, which uses the same numbering.
				String str = "" + DateFormat.format("EEEE", cal);
				if (str.compareToIgnoreCase("Sunday") == 0)
					currentDay = 1;
				else if (str.compareToIgnoreCase("Monday") == 0)
					currentDay = 2;
				else if (str.compareToIgnoreCase("Tuesday") == 0)
					currentDay = 3;
				else if (str.compareToIgnoreCase("Wednesday") == 0)
					currentDay = 4;
				else if (str.compareToIgnoreCase("Thursday") == 0)
					currentDay = 5;
				else if (str.compareToIgnoreCase("Friday") == 0)
					currentDay = 6;
				else if (str.compareToIgnoreCase("Saturday") == 0)
					currentDay = 7;
				else
					currentDay = cal.get(Calendar.DAY_OF_WEEK);

				// An INVALID_WEEK result is read as week 52 of the previous year, so the weekly
				// figures for such a day come from the year before.
				if (currentWeek == PointCalcUtils.INVALID_WEEK.intValue()) {
					currentWeek = 52;
					currentYear--;
				}

				// Both loads must run before the getters below, which read whatever day and week
				// were loaded last.
				app.sessions[21].dailyDb.loadDaily(report.currentDate, this.dailyPoints);
				app.sessions[21].dailyDb.loadWeeklyManaged(currentWeek, currentYear);

				float pointsUsed = app.sessions[21].dailyDb.getFirstDailyValue(2);
				float pointsRemainingToday = app.sessions[21].dailyDb.getFirstDailyValue(3);
				float pointsWeekly = app.sessions[21].dailyDb.getFirstDailyValue(4);
				float weeklyRemaining = app.sessions[21].dailyDb.getWeeklyRemaining();
				float dayAllowed = 0.0F;
				float dayUsed = 0.0F;
				// Per-day mode reads earned and used points for the weekday worked out above;
				// otherwise the totals are used.
				if (this.trackingActivity == 1) {
					dayAllowed = app.sessions[21].dailyDb.getActivityEarned(currentDay);
					dayUsed = app.sessions[21].dailyDb.getActivityUsed(currentDay);
				} else {
					dayAllowed = app.sessions[21].dailyDb.getTotalActivityEarned();
					dayUsed = app.sessions[21].dailyDb.getTotalActivityUsed();
				}
				// For example, 5 earned and 2 used leaves 3.
				float activityRemainingToday = dayAllowed - dayUsed;

				try {
					textStream.write(report.context.getString(R.string.widget_dailyused).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(Float.toString(pointsUsed).getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write(report.context.getString(R.string.widget_dailyremaining).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(Float.toString(pointsRemainingToday).getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write(report.context.getString(R.string.widget_activityearned).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(Float.toString(pointsWeekly).getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write(report.context.getString(R.string.widget_activityremaining).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(Float.toString(activityRemainingToday).getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write(report.context.getString(R.string.widget_weeklyremaining).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(Float.toString(weeklyRemaining).getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write("\r\n".getBytes());

					// A CSV label row followed by a value row in the same five-column order, each
					// ending in a trailing comma.
					String header = report.context.getString(R.string.widget_dailyused) + ",";
					header += report.context.getString(R.string.widget_dailyremaining) + ",";
					header += report.context.getString(R.string.widget_activityearned) + ",";
					header += report.context.getString(R.string.widget_activityremaining) + ",";
					header += report.context.getString(R.string.widget_weeklyremaining) + ",";

					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());

					header = Float.toString(pointsUsed) + ",";
					header += Float.toString(pointsRemainingToday) + ",";
					header += Float.toString(pointsWeekly) + ",";
					header += Float.toString(activityRemainingToday) + ",";
					header += Float.toString(weeklyRemaining) + ",";

					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());
					csvStream.write("\r\n".getBytes());
				} catch (IOException ex) {
					this.failed = true;
				}
			}
			if (!this.failed) {
				// Food and activity rows come between the totals and the notes; writeSections sets
				// failed itself on a write error.
				writeSections();
			}
			if (!this.failed) {
				app.sessions[21].dailyDb.loadNotes(report.currentDate);
				String dailyTrackingNotes = app.sessions[21].dailyDb.getNote();
				// Empty or one-character notes are replaced by the "no note" text.
				if (dailyTrackingNotes.length() < 2) {
					dailyTrackingNotes = report.context.getString(R.string.generate_nonote);
				}
				try {
					textStream.write(report.context.getString(R.string.generate_dailynotes).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(dailyTrackingNotes.getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write("\r\n".getBytes());

					String header = report.context.getString(R.string.generate_dailynotes) + ",";
					csvStream.write(header.getBytes());
					// Quoting keeps commas inside the note in a single CSV field.
					header = "\"" + dailyTrackingNotes + "\",,,,";
					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());
					csvStream.write("\r\n".getBytes());

				} catch (IOException ex) {
					this.failed = true;
				}
			}

			if (!this.failed) {
				app.sessions[21].dailyDb.loadHealthy(report.currentDate);

				// Each healthy value is treated as a bit mask where every set bit is one ticked
				// check; countBits reads only the low eight bits, so a count is at most 8.
				int liquids = countBits(app.sessions[21].dailyDb.getHealthyValue(2));
				int milkProducts = countBits(app.sessions[21].dailyDb.getHealthyValue(3));
				int fieldVeg = countBits(app.sessions[21].dailyDb.getHealthyValue(4));
				int multiVitamin = countBits(app.sessions[21].dailyDb.getHealthyValue(5));
				int healthyOils = countBits(app.sessions[21].dailyDb.getHealthyValue(6));
				int activity = countBits(app.sessions[21].dailyDb.getHealthyValue(7));
				try {
					textStream.write(report.context.getString(R.string.generate_healthychecks).getBytes());
					textStream.write("\r\n".getBytes());
					// For example, a liquids value of 7 (three low bits set) gives "3", the "of"
					// text, and the fixed target 8.
					String prepPRefix = Integer.toString(liquids) + " " + report.context.getString(R.string.generate_ofstring) + " 8";
					textStream.write(report.context.getString(R.string.healthytrack_liquids).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(prepPRefix.getBytes());
					textStream.write("\r\n".getBytes());

					prepPRefix = Integer.toString(milkProducts) + " " + report.context.getString(R.string.generate_ofstring) + "  3";
					textStream.write(report.context.getString(R.string.healthytrack_milkproducts).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(prepPRefix.getBytes());
					textStream.write("\r\n".getBytes());

					prepPRefix = Integer.toString(fieldVeg) + " " + report.context.getString(R.string.generate_ofstring) + " 8";
					textStream.write(report.context.getString(R.string.healthtrack_fruitandveg).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(prepPRefix.getBytes());
					textStream.write("\r\n".getBytes());

					prepPRefix = Integer.toString(multiVitamin) + " " + report.context.getString(R.string.generate_ofstring) + " 1";
					textStream.write(report.context.getString(R.string.healthtrack_multivit).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(prepPRefix.getBytes());
					textStream.write("\r\n".getBytes());

					prepPRefix = Integer.toString(healthyOils) + " " + report.context.getString(R.string.generate_ofstring) + " 3";
					textStream.write(report.context.getString(R.string.healthtrack_healthoils).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(prepPRefix.getBytes());
					textStream.write("\r\n".getBytes());

					prepPRefix = Integer.toString(activity) + " " + report.context.getString(R.string.generate_ofstring) + " 1";
					textStream.write(report.context.getString(R.string.healthtrack_activity).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(prepPRefix.getBytes());
					textStream.write("\r\n".getBytes());
					textStream.write("\r\n".getBytes());
					// The dashed rule closes the day's block in the text file.
					textStream.write("------------------------------\r\n".getBytes());
					textStream.write("\r\n".getBytes());

					// The CSV repeats the checks as a title row, a six-label row and a six-value
					// row in the same order as the text lines.
					String header = report.context.getString(R.string.generate_healthychecks) + ",,,,,";
					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());

					header = report.context.getString(R.string.healthytrack_liquids) + ",";
					header += report.context.getString(R.string.healthytrack_milkproducts) + ",";
					header += report.context.getString(R.string.healthtrack_fruitandveg) + ",";
					header += report.context.getString(R.string.healthtrack_multivit) + ",";
					header += report.context.getString(R.string.healthtrack_healthoils) + ",";
					header += report.context.getString(R.string.healthtrack_activity);
					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());
					
					// Rebuilds each "n of target" string with a trailing comma, except the last,
					// to form the six-column value row.
					header = prepPRefix = Integer.toString(liquids) + " " + report.context.getString(R.string.generate_ofstring) + " 8,";
					prepPRefix = Integer.toString(milkProducts) + " " + report.context.getString(R.string.generate_ofstring) + "  3,";
					header += prepPRefix;

					prepPRefix = Integer.toString(fieldVeg) + " " + report.context.getString(R.string.generate_ofstring) + " 8,";
					header += prepPRefix;

					prepPRefix = Integer.toString(multiVitamin) + " " + report.context.getString(R.string.generate_ofstring) + " 1,";
					header += prepPRefix;

					prepPRefix = Integer.toString(healthyOils) + " " + report.context.getString(R.string.generate_ofstring) + " 3,";
					header += prepPRefix;

					prepPRefix = Integer.toString(activity) + " " + report.context.getString(R.string.generate_ofstring) + " 1";
					header += prepPRefix;

					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());
					csvStream.write("\r\n".getBytes());
					csvStream.write("\r\n".getBytes());

				} catch (IOException ex) {
					this.failed = true;
				}
			}

			// Compares only year, month and day, so the time fields of the two Calendars don't
			// matter; the date is still advanced after the last day.
			if ((report.currentDate.get(Calendar.YEAR) == report.endDate.get(Calendar.YEAR)) && (report.currentDate.get(Calendar.MONTH) == report.endDate.get(Calendar.MONTH)) && (report.currentDate.get(Calendar.DAY_OF_MONTH) == report.endDate.get(Calendar.DAY_OF_MONTH)))
				this.running = false;
			report.currentDate.add(Calendar.DAY_OF_MONTH, 1);
		}

		// A close error also counts as failure, so no copy is attempted from a file that may be
		// incomplete.
		try {
			if (textStream != null)
				textStream.close();
			if (csvStream != null)
				csvStream.close();
		} catch (IOException ex) {
			failed = true;
		}
		if (this.app != null) {
			// Ends the session opened at the start of generateExport, whether or not writing
			// succeeded.
			this.app.endSession(21);
		}

		if (!this.failed) {
			// Target folder on external storage; copyFile creates it when missing.
			this.exportDir = new File(Environment.getExternalStorageDirectory(), "com.lansatec.upcp");
				// openFileOutput wrote the file in the app's files folder.
				// The private file is deleted only after a successful copy, so a failed copy
				// leaves it in place.
				File file = new File(report.getFilesDir()+"/"+report.exportPrefix+"tracker.txt");
				if (!copyFile(file, exportDir))
					failed = true;
				else
					file.delete();
		}
		
		if (!this.failed) {
			// The CSV is copied only if the text copy succeeded, since a failed text copy has
			// already set failed.
			this.exportDir = new File(Environment.getExternalStorageDirectory(), "com.lansatec.upcp");
				File file = new File(report.getFilesDir()+"/"+report.exportPrefix+"tracker.csv");
				if (!copyFile(file, exportDir))
					failed = true;
				else
					file.delete();
		}
		
		// Outcome is reported through failed and exportDir rather than the return value.
		return null;
	}

	// Copies the file into the given directory, creating the directory if needed.
	private static boolean copyFile(File file, File toPlace) {
		// Stays true unless an IOException is raised while creating, opening or copying.
		boolean copied = true;

		if (!toPlace.exists()) {
			toPlace.mkdirs();
		}

		// The copy keeps the source file's name inside the target directory.
		final File dest = new File(toPlace, file.getName());
		try {
			// If the destination already exists, createNewFile leaves it and the FileOutputStream
			// then truncates it, so the new copy replaces it.
			dest.createNewFile();
			final FileInputStream instream = new FileInputStream(file);
			final FileOutputStream outstream = new FileOutputStream(dest);

			final FileChannel inChannel = instream.getChannel();
			final FileChannel outChannel = outstream.getChannel();

			try {
				// Copies from position 0 to the source's current size in one transferTo call.
				inChannel.transferTo(0, inChannel.size(), outChannel);
			} finally {
				// The channels are closed in the finally block whether or not the transfer throws.
				if (inChannel != null) {
					inChannel.close();
				}
				if (outChannel != null) {
					outChannel.close();
				}
			}
		} catch (final IOException ioe) {
			copied = false;
			// The error is logged and the method returns false, which generateExport turns into
			// failed.
			Log.e("PointCalc", ioe.getMessage(), ioe);
		}

		return copied;
	}

	/**
	 * Writes the food and activity sections for report.currentDate to both files; an IOException
	 * anywhere sets failed and abandons the rest of that day's sections.
	 */
	private void writeSections() {
		try {
			textStream.write(report.context.getString(R.string.generate_foodsection).getBytes());
			textStream.write("\r\n".getBytes());
			
			// The CSV food block has a title row and a header of four labelled columns plus two
			// empty ones, six in all.
			String header = report.context.getString(R.string.generate_foodsection) + ",,,,,";
			csvStream.write(header.getBytes());
			csvStream.write("\r\n".getBytes());
			header = report.context.getString(R.string.generate_timeofday)+",";
			header += report.context.getString(R.string.generate_numberofitems) + ",";
			header += report.context.getString(R.string.generate_description) + ",";
			header += report.context.getString(R.string.generate_totalpoints) + ",,";
			csvStream.write(header.getBytes());
			csvStream.write("\r\n".getBytes());

			// Rows are read by index 0 to foodRows - 1 from the entries loaded for the current
			// date.
			int foodRows = this.app.sessions[21].pointsDiaryDb.countEntriesOnDate(report.currentDate);
			float totalPoints = 0.0F;
			if (foodRows > 0) {
				Resources res = report.getResources();
				// Column 2 of each entry indexes this array to give the time-of-day label.
				String[] timeOfDay = res.getStringArray(R.array.spinner_text_timeofday);
				for (int l = 0; l < foodRows; l++) {
					// Column 19 is the amount eaten; it is shown rounded here and, unrounded,
					// scales the nutrient values below.
					String numberOf = Float.toString(PointCalcUtils.roundToNearestTenth(app.sessions[21].pointsDiaryDb.getFloatAt(l, 19)));
					String description = "\"" + this.app.sessions[21].pointsDiaryDb.getDescriptionAt(l) + "\"";
					// Column 18 holds the points mode, and column 3 selects the formula in the
					// switch.
					int pointsMode = this.app.sessions[21].pointsDiaryDb.getIntAt(l, 18);
					String hour = timeOfDay[this.app.sessions[21].pointsDiaryDb.getIntAt(l, 2)];
					float calories = this.app.sessions[21].pointsDiaryDb.getIntAt(l, 14);
					int method = this.app.sessions[21].pointsDiaryDb.getIntAt(l, 3);

					// In fixed mode a value of 40000 marks an entry that keeps its stored points.
					if (((pointsMode != PointCalcUtils.OVERRIDE_MARKED.intValue()) || (calories == 40000.0F))
							&& (pointsMode == PointCalcUtils.OVERRIDE_MARKED.intValue())) {
						// The condition above holds only when pointsMode equals OVERRIDE_MARKED
						// and the calories value is exactly 40000; then the stored points are
						// scaled by the amount and rounded, e.g. 1.5 points × 3 = 4.5, rounded to
						// 5.
						totalPoints = Math.round(this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 5) * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 19));
					} else {
						// Nutrient columns are multiplied by the amount before each formula;
						// columns 15 and 16 are passed unscaled.
						float alreadyEaten = this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 19);

						switch (method) {
						case 0:
							totalPoints = PointCalcUtils.calcPointsAlt(alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 10), alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 11), this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 15),
									this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 16));
							break;
						case 1:
							totalPoints = PointCalcUtils.calcPointsPerServing(alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 10), alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 12),
									alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 13), this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 15),
									this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 16));
							break;
						case 2:
							totalPoints = PointCalcUtils.calcPointsFromEnergy(alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 14), alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 12), this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 15),
									this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 16));
							break;
						case 3:
							// In method 3 only ZERO_OPTION entries are recomputed from columns 6
							// to 9; other entries use stored points × amount, rounded.
							if (pointsMode == PointCalcUtils.ZERO_OPTION.intValue()) {
								totalPoints = PointCalcUtils.calcPointsTotal(alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 6), alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 7), alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 8),
										alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 9), this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 15),
										this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 16));
							} else
								totalPoints = Math.round(alreadyEaten * this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 5));
							break;
						default:
							// Any other method rounds the stored points through roundPointsMode
							// using the limit value.
							float points = this.app.sessions[21].pointsDiaryDb.getFloatAt(l, 5);
							totalPoints = PointCalcUtils.roundPointsMode(limit, points, alreadyEaten);
						}
					}

					// totalPoints is reassigned on every row, so each line shows only that entry's
					// points, not a running sum.
					String toWrite = Float.toString(totalPoints);
					textStream.write(report.context.getString(R.string.generate_timeofday).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(hour.getBytes());
					textStream.write(" , ".getBytes());
					textStream.write(report.context.getString(R.string.generate_numberofitems).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(numberOf.getBytes());
					textStream.write(" , ".getBytes());
					textStream.write(report.context.getString(R.string.generate_description).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(description.getBytes());
					textStream.write(" , ".getBytes());
					textStream.write(report.context.getString(R.string.generate_totalpoints).getBytes());
					textStream.write(" : ".getBytes());
					textStream.write(toWrite.getBytes());
					textStream.write("\r\n".getBytes());
					
					// CSV food row: time, amount, quoted description and points, plus two empty
					// columns to reach six.
					header = hour + ",";
					header += numberOf + ",";
					header += description + ",";
					header += toWrite + ",,";
					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());
				}

			} else {
				// A day with no food entries gets one "no entries" line in each file instead of
				// rows.
				textStream.write(report.context.getString(R.string.generate_noentries).getBytes());
				textStream.write("\r\n".getBytes());
				
				header = report.context.getString(R.string.generate_noentries) + ",,,,,";
				csvStream.write(header.getBytes());
				csvStream.write("\r\n".getBytes());
			}
			
			
			textStream.write("\r\n".getBytes());
			csvStream.write("\r\n".getBytes());
			textStream.write(report.context.getString(R.string.generate_activitysection).getBytes());
			textStream.write("\r\n".getBytes());
			
			header = report.context.getString(R.string.generate_activitysection) + ",,,,,";
			csvStream.write(header.getBytes());
			csvStream.write("\r\n".getBytes());
			header = report.context.getString(R.string.generate_duration) + ",";
			header += report.context.getString(R.string.generate_intensity) + ",";
			header += report.context.getString(R.string.generate_description) + ",";
			header += report.context.getString(R.string.generate_totalpoints) + ",,";
			csvStream.write(header.getBytes());
			csvStream.write("\r\n".getBytes());

			// Activity rows are read by index in the same way as the food rows.
			int actRows = this.app.sessions[21].activityDb.countByDate(report.currentDate);
			if (actRows > 0) {
				for (int l = 0; l < actRows; l++) {
					String description = this.app.sessions[21].activityDb.getDescription(l);
					float pointsRow = this.app.sessions[21].activityDb.getTotalPoints(l);
					int period = this.app.sessions[21].activityDb.getIntColumn(l, 3);
					String intensity = null;

					// Intensity code 0 is low, 1 is moderate, and any other value is high.
					switch (this.app.sessions[21].activityDb.getIntColumn(l, 4)) {
					case 0:
						intensity = report.context.getString(R.string.activity_low);
						break;
					case 1:
						intensity = report.context.getString(R.string.activity_moderate);
						break;
					default:
						intensity = report.context.getString(R.string.activity_high);
					}

					// The text line gives duration in minutes, intensity, description and points;
					// the CSV row below puts the same values in columns, quoting only the
					// description.
					String toWrite = report.context.getString(R.string.activity_duration) + " : " + period + " " + report.context.getString(R.string.activity_minutes);
					toWrite = toWrite + " , " + report.context.getString(R.string.activity_intensity) + " : " + intensity;
					toWrite = toWrite + " , " + report.context.getString(R.string.generate_description) + " : " + description + " , " + pointsRow + " " + report.context.getString(R.string.general_points_cap);
					textStream.write(toWrite.getBytes());
					textStream.write("\r\n".getBytes());
					
					header = period + ",";
					header += intensity + ",";
					header += "\"" + description + "\",";
					header += pointsRow+",,";
					csvStream.write(header.getBytes());
					csvStream.write("\r\n".getBytes());
				}
			} else {
				textStream.write(report.context.getString(R.string.generate_noentries).getBytes());
				textStream.write("\r\n".getBytes());
				
				header = report.context.getString(R.string.generate_noentries) + ",,,,,";
				csvStream.write(header.getBytes());
				csvStream.write("\r\n".getBytes());
			}
			// Two blank lines in each file separate the activity block from the notes that follow.
			textStream.write("\r\n".getBytes());
			textStream.write("\r\n".getBytes());
			csvStream.write("\r\n".getBytes());
			csvStream.write("\r\n".getBytes());
		} catch (IOException ex) {
			this.failed = true;
		}
	}

	// Counts the set bits among the lowest eight bits of the value.
	private static int countBits(int value) {
		// For example, 261 (binary 1 0000 0101) counts bits 0 and 2 for a result of 2; bit 8 and
		// above are ignored.
		int bits = 0;
		if ((value & 1) == 1)
			bits++;
		if (((value >> 1) & 1) == 1)
			bits++;
		if (((value >> 2) & 1) == 1)
			bits++;
		if (((value >> 3) & 1) == 1)
			bits++;
		if (((value >> 4) & 1) == 1)
			bits++;
		if (((value >> 5) & 1) == 1)
			bits++;
		if (((value >> 6) & 1) == 1)
			bits++;
		if (((value >> 7) & 1) == 1) {
			bits++;
		}
		return bits;
	}
}
