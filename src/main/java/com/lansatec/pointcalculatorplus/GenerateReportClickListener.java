/*
 * Starts report export on click after two checks: a future date on the form gets a toast, and so
 * does external storage that is not mounted. Only when both checks pass does an ExportTask run for
 * the form.
 */
package com.lansatec.pointcalculatorplus;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

final class GenerateReportClickListener implements View.OnClickListener {
    private Form_GenerateReport report;

    GenerateReportClickListener(Form_GenerateReport report2) {
        this.report = report2;
    }

    @Override
    public final void onClick(View view) {
        if (this.report.futureDateSelected) {
            Toast.makeText(this.report.activity, this.report.activity.getText(R.string.generate_generate_future_date), 1)
                    .show();
        } else if (!Environment.getExternalStorageState().equals("mounted")) {
            Toast.makeText(this.report.activity, this.report.activity.getText(R.string.generate_nosdcard), 1)
                    .show();
        } else {
            new ExportTask(this.report).execute(new String[0]);
        }
    }
}
