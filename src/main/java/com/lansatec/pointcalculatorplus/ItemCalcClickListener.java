package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class ItemCalcClickListener implements View.OnClickListener {
	private Form_DataBase_Item_Page page;

	ItemCalcClickListener(Form_DataBase_Item_Page p) {
		page = p;
	}

	@Override
	public final void onClick(View view) {
		float amount;
		int pointsType;

		// When the page data is out of date, only a message is shown and no dialog opens.
		if (!page.dataValid) { // check if we are up to date
			CharSequence text = page.context.getString(R.string.message_outofdatecalc);
			Toast.makeText(page.context, text, Toast.LENGTH_LONG).show();
		} else {
			if (page.itemType != PointCalcUtils.KILOJOULE_OPTION.intValue()) {
				float amount5 = page.equivalence;
				float quantity = PointCalcUtils.parseFloatText(page.amountEdit);
				int unitPosition = page.unitSpinner.getSelectedItemPosition();
				// Points-only items ignore the typed quantity and unit; both become 1.
				if (page.customPoints) {
					pointsType = PointCalcUtils.THREE_OPTION;
					amount5 = 1.0F;
					amount = 1.0F;
				} else if (page.measureType != PointCalcUtils.LIMIT_9.intValue()) {
					// grams
					amount = quantity;
					// Spinner position 1 is ounces at 28.349524 g each, so 2 becomes
					// roundTo2dp(56.699048).
					if (unitPosition == 1) {
						amount = PointCalcUtils.roundTo2dp(quantity * 28.349524F);
					}
					pointsType = PointCalcUtils.ZERO_OPTION;
				} else {
					// milliliters
					amount = quantity;
					// Spinner position 1 is US fluid ounces at 29.57353 ml each, so 2 becomes
					// roundTo2dp(59.14706).
					if (unitPosition == 1) {
						amount = PointCalcUtils.roundTo2dp(quantity * 29.57353F);
					}
					pointsType = PointCalcUtils.SIX_OPTION;
				}

				CalcPointsDialog calcdialog = new CalcPointsDialog(page.activity, page.activity,
						new DataBaseItemMessageCallback(page), page.itemName, PointCalcUtils.parseFloatView(page.pointsView),
						page.firstValue, page.secondValue, page.thirdValue, page.fourthValue, amount5, amount,
						pointsType, page.itemType, page.app.sessions[9]);
				calcdialog.show();
			} else {
				// Fixed-points items (override 2) pass altFirstValue to altFourthValue and fixed 1.0
				// values instead of quantity and unit.
				CalcPointsDialog calcdialog = new CalcPointsDialog(page.activity, page.activity,
						new DataBaseItemMessageCallback(page), page.itemName, PointCalcUtils.parseFloatView(page.pointsView),
						page.altFirstValue, page.altSecondValue, page.altThirdValue, page.altFourthValue, 1.0F, 1.0F, 1.0F, page.itemType,
						page.app.sessions[9]);
				calcdialog.show();
			}
		}
	}
}
