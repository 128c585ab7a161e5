package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Exports the diary between a start and an end date as a text report and a CSV file, then offers
 * both to a send chooser (ExportTask).
 */
public class Form_GenerateReport extends Activity implements DatePicker.OnDateChangedListener {

	Activity activity;
	Context context;
	/** Set when a picked date is after today or the end date is before the start date. */
	boolean futureDateSelected;
	/** The day being written; ExportTask moves it from the start date to the end date. */
	Calendar currentDate;
	int startYear;
	int startMonth;
	int startDay;
	Calendar endDate;
	/** The end date prefix of the exported file names, set by ExportTask. */
	String exportPrefix;
	private DatePicker startPicker;
	private DatePicker endPicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		setContentView(R.layout.activity_generate_report);
		setTitle(R.string.generate_title);
		currentDate = Calendar.getInstance();
		endDate = Calendar.getInstance();
		startPicker = (DatePicker) findViewById(R.id.generate_start_datepicker);
		endPicker = (DatePicker) findViewById(R.id.generate_end_datepicker);
		startPicker.init(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), this);
		endPicker.init(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), this);
		onDateChanged(startPicker, startPicker.getYear(), startPicker.getMonth(), startPicker.getDayOfMonth());
		findViewById(R.id.generate_generate_btn).setOnClickListener(new GenerateReportClickListener(this));
		findViewById(R.id.generate_close_btn).setOnClickListener(new ReportCloseClickListener(this));
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		startYear = startPicker.getYear();
		startMonth = startPicker.getMonth();
		startDay = startPicker.getDayOfMonth();
		endDate.set(endPicker.getYear(), endPicker.getMonth(), endPicker.getDayOfMonth());
		Calendar start = Calendar.getInstance();
		start.set(startYear, startMonth, startDay);
		Calendar today = Calendar.getInstance();
		futureDateSelected = afterDay(start, today) || afterDay(endDate, today) || afterDay(start, endDate);
	}

	// true when the day of a is after the day of b; the time of day is ignored
	private static boolean afterDay(Calendar a, Calendar b) {
		int ya = a.get(Calendar.YEAR), yb = b.get(Calendar.YEAR);
		if (ya != yb) return ya > yb;
		return a.get(Calendar.DAY_OF_YEAR) > b.get(Calendar.DAY_OF_YEAR);
	}
}
