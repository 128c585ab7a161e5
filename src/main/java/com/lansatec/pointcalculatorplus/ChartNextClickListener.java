package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ChartNextClickListener implements View.OnClickListener
{
	private Form_Chart_Display display;

	ChartNextClickListener(final Form_Chart_Display parentForm)
	{
		display = parentForm;
	}

	/**
	 * stepCount moves only together with the chart, and nothing moves when no chart exists.
	 */
	@Override
	public final void onClick(final View view)
	{
		if(display.chartView!=null)
		{
			display.chartView.advance();
			display.stepCount++;
		}
	}

}
