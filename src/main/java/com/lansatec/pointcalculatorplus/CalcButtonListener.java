package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.TextView;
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
		if (!page.calcUpToDate) {

			CharSequence text = page.context
					.getString(
							R.string.message_outofdatecalc);
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(page.context, text, duration);
			toast.show();

		} else {

			// Only carbs comes from the page's value view. Protein and fibre are fixed at 1,
			// points type at 6, and pplus takes Utils.THREE_OPTION.
			float carbs, protein, fibre;
			int d = Utils.THREE_OPTION;
			int pointstype, pplus = d;
			int typeofcalculation = 1;
			String description = page.itemTitle
					+ " - " + page.itemSubtitle;

			carbs = Utils.parseFloatView((TextView) page.valueView);
			protein = 1;
			fibre = 1;
			pointstype = 6;

			new AddPointsDialog(
					page.activity,
					page.activity,
					new InLineItemToastCallback(page),
					description, carbs,
					protein, fibre,
					pointstype, 3, 1,
					typeofcalculation, pplus,
					page.selection,
					page.itemData.values[9]).show();

		} // end if

	} // end onClick

}
