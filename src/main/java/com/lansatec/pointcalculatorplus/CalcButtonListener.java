package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class CalcButtonListener implements View.OnClickListener {

	private Form_InLine_OnlineDataBase_Fixed_Item_Page page;

	CalcButtonListener(Form_InLine_OnlineDataBase_Fixed_Item_Page page) {
		this.page = page;
	}


	@Override
	public final void onClick(View arg0) {
		// While the page's calculation is out of date, only a long toast is shown and no dialog
		// opens.
		if (!page.calculated) {

			CharSequence text = page.context
					.getString(
							R.string.message_outofdatecalc);
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(page.context, text, duration);
			toast.show();

		} else {

			// Only carbs comes from the page's value view. Protein and fibre are fixed at 1,
			// points type at 6, and pplus takes PointCalcUtils.THREE_OPTION.
			float carbs, protein, fibre;
			int d = PointCalcUtils.THREE_OPTION;
			int pointstype, pplus = d;
			int typeofcalculation = 1;
			String description = page.name
					+ " - " + page.serving;

			carbs = PointCalcUtils.parseFloatView(page.pointsView);
			protein = 1;
			fibre = 1;
			pointstype = 6;

			new CalcPointsDialog(
					page.activity,
					page.activity,
					new InLineItemToastCallback(page),
					description, carbs,
					protein, fibre,
					pointstype, 3, 1,
					typeofcalculation, pplus,
					page.override,
					page.app.sessions[9]).show();

		} // end if

	} // end onClick

}
