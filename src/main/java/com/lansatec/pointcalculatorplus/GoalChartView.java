package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The goal chart of Form_Chart_Display: one period of days at a time, drawn by the line chart
 * (org.achartengine.a.a, with its point markers). advance() shows the period before the shown one,
 * stepBack() the one after it.
 */
final class GoalChartView extends View {
    private static final long DAY_MS = 86400000L;

    private final org.achartengine.a.a chart;
    private final org.achartengine.c.a renderer;
    private final Paint paint = new Paint();
    private final TextView periodLabel;
    private final int periodDays;
    /** Day number (days since 1970-01-01) of the last day shown. */
    private int windowEnd;

    GoalChartView(Context context, org.achartengine.b.a dataset, org.achartengine.c.a renderer,
            int today, int periodDays, TextView periodLabel) {
        super(context);
        this.renderer = renderer;
        this.chart = new org.achartengine.a.a(dataset, renderer);
        this.periodDays = periodDays;
        this.periodLabel = periodLabel;
        this.windowEnd = today;
        showWindow();
    }

    /** Moves to the period before the shown one. */
    void advance() {
        windowEnd -= periodDays;
        showWindow();
    }

    /** Moves back to the period after the shown one. */
    void stepBack() {
        windowEnd += periodDays;
        showWindow();
    }

    /** Sets the x range and its date labels (first, middle and last day) and the period text. */
    private void showWindow() {
        int windowStart = windowEnd - periodDays;
        renderer.a(windowStart, windowEnd);
        renderer.e();
        SimpleDateFormat label = dayFormat("dd MMM");
        renderer.a(windowStart, label.format(dayToDate(windowStart)));
        renderer.a(windowStart + periodDays / 2, label.format(dayToDate(windowStart + periodDays / 2)));
        renderer.a(windowEnd, label.format(dayToDate(windowEnd)));
        SimpleDateFormat full = dayFormat("dd MMM yyyy");
        periodLabel.setText(full.format(dayToDate(windowStart)) + " - " + full.format(dayToDate(windowEnd)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        chart.a(canvas, 0, 0, getWidth(), getHeight(), paint);
    }

    /** Day number of a "yyyy-MM-dd" date. */
    static int dayNumber(String isoDate) throws java.text.ParseException {
        return (int) (dayFormat("yyyy-MM-dd").parse(isoDate).getTime() / DAY_MS);
    }

    /** Day number of today's local date. */
    static int today() {
        Calendar now = Calendar.getInstance();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        return (int) (utc.getTimeInMillis() / DAY_MS);
    }

    private static Date dayToDate(int day) {
        return new Date(day * DAY_MS);
    }

    /** Day numbers are counted in UTC, so every day is exactly DAY_MS long. */
    private static SimpleDateFormat dayFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
