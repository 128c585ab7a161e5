package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.ParseException;

/**
 * Chart of the goal tracker's loaded entries (Form_GoalTracker.entryValues and entryNotes, newest
 * first, in the shown unit) over the last Form_GoalTracker.currentPeriod days. Next shows the
 * period before; Undo goes back one Next.
 */
public class Form_Chart_Display extends Activity {
    GoalChartView chartView;
    /** Number of Next moves that Undo can still take back. */
    int stepCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_display);

        // The entries in date order, oldest first; rows without a readable date are left out.
        int count = Form_GoalTracker.entryValues.size();
        double[] xs = new double[count];
        double[] ys = new double[count];
        int used = 0;
        for (int i = count - 1; i >= 0; i--) {
            try {
                xs[used] = GoalChartView.dayNumber((String) Form_GoalTracker.entryNotes.get(i));
            } catch (ParseException e) {
                continue;
            }
            ys[used++] = (Float) Form_GoalTracker.entryValues.get(i);
        }
        double[] x = new double[used];
        double[] y = new double[used];
        System.arraycopy(xs, 0, x, 0, used);
        System.arraycopy(ys, 0, y, 0, used);

        TextView title = (TextView) findViewById(R.id.chart_title);
        title.setText(seriesTitle());
        org.achartengine.b.a dataset = new org.achartengine.b.a();
        dataset.a(seriesTitle(), x, y);

        org.achartengine.c.c series = new org.achartengine.c.c();
        series.a(Color.CYAN);
        series.c(3f);
        series.a(org.achartengine.a.e.CIRCLE);
        series.b(true);
        org.achartengine.c.a renderer = new org.achartengine.c.a();
        renderer.a(series);
        renderer.a(5f);

        chartView = new GoalChartView(this, dataset, renderer, GoalChartView.today(), Form_GoalTracker.currentPeriod,
                (TextView) findViewById(R.id.chart_period));
        ((FrameLayout) findViewById(R.id.chart_area)).addView(chartView);

        ((Button) findViewById(R.id.chart_next_btn)).setOnClickListener(new ChartNextClickListener(this));
        ((Button) findViewById(R.id.chart_undo_btn)).setOnClickListener(new ChartUndoClickListener(this));
    }

    /** Goal type and the unit of the plotted values (graphMode: 0 lb, 1 kg, 2 inch, 3 cm). */
    private String seriesTitle() {
        int[] types = { R.string.goal_type_weightloss, R.string.goal_type_waist_measure,
                R.string.goal_type_chest_measure, R.string.goal_type_calves_measure,
                R.string.goal_type_neck_measure, R.string.goal_type_upperarm_measure,
                R.string.goal_type_thigh_measure, R.string.goal_type_hips_measure };
        int[] units = { R.string.activity_weight_lbs, R.string.activity_weight_kgs,
                R.string.firstime_calc_inch, R.string.firstime_calc_cms };
        return getString(types[Form_GoalTracker.goalType]) + " (" + getString(units[Form_GoalTracker.graphMode]) + ")";
    }
}
