/*
 * Finishes the report form's activity on any click, whichever view the listener is attached to.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ReportCloseClickListener implements View.OnClickListener {
    ReportCloseClickListener(Form_GenerateReport reportForm) {
		this.report = reportForm;
	}

	private Form_GenerateReport report;

    @Override
    public final void onClick(View v) {
		
		report.activity.finish();
		
	}

}
