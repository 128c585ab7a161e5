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
	 * index moves only together with the chart, and nothing moves when no chart exists.
	 */
	@Override
	public final void onClick(final View view)
	{
		if(display.chart!=null)
		{
			display.chart.advance();
			display.index++;
		}
	}

}
