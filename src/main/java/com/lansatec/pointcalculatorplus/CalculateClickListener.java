/*
 * Handles the calculate button on a database item page. If the page's date is out of range, it
 * only shows a toast. Otherwise it builds an AddToPointsDialog from the page's fields and then
 * asks DietEulaDialog to show its agreement if needed. Items of type OVERRIDE_MARKED pass their
 * alt values with fixed 1.0 factors. Other items pick an equivalence option from the custom-points
 * flag and the measure type, and convert ounce or fluid-ounce input into metric amounts while
 * noting the original amount in the item name.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class CalculateClickListener implements View.OnClickListener {

	private Form_DataBase_Item_Page page;

	CalculateClickListener(Form_DataBase_Item_Page fatherClass) {
		page = fatherClass;
	}

	@Override
	public final void onClick(View view) {
		/**
		 * Check if user is viewing a date out of range
		 */
		if (!page.dataValid) {
			// Create a popup showing date error
			final String dateErrorString = page.context.getString(R.string.message_outofdatecalc);
			Toast.makeText(page.context, dateErrorString, Toast.LENGTH_LONG).show();
		} else {
			// Create new add to diary dialog
			if (page.itemType == PointCalcUtils.OVERRIDE_MARKED.intValue()) {
				new AddToPointsDialog(
						page.context,
						page.activity,
						new DataBaseItemErrorListener(page),
						page.itemName,
						PointCalcUtils.parseFloatView(page.pointsView),
						page.altFirstValue, page.altSecondValue, page.altThirdValue,
						page.altFourthValue, 1.0F, 1.0F,
						1.0F, page.itemType, page.app.sessions[9])
				.show();
				DietEulaDialog.showEulaIfNeeded(page.activity);
			} else {
				// The page's values are copied into locals so the branches below can adjust the
				// name, amount and equivalence without changing the page.
				float amount = page.firstValue;
				float value1 = page.secondValue;
				float value2 = page.thirdValue;
				float value3 = page.fourthValue;
				float equivalence = page.equivalence;
				String itemName = page.itemName;
				float inputAmount = PointCalcUtils.parseFloatText(page.amountEdit);
				// The spinner position is held as a float and compared with 1.0F; only position 1
				// triggers the ounce conversions below.
				final float inputWeightUnit = page.unitSpinner
						.getSelectedItemPosition();
				final int equivalenceOption;
				// Custom points force both the equivalence and the amount to 1.0, so the dialog
				// applies no scaling to the shown points.
				if (page.customPoints) {
					// Customised points
					equivalenceOption = PointCalcUtils.THREE_OPTION;
					equivalence = 1.0F;
					inputAmount = 1.0F;
				} else if (page.measureType == PointCalcUtils.LIMIT_9.intValue()) {
					equivalenceOption = PointCalcUtils.SIX_OPTION;
					// Adjust measures if fluid ounces are entered
					if (inputWeightUnit == 1.0F) {
						// For example, entering 2 adds the rounded 2.0 and the fluid-ounce label
						// to the name and sends 2 × 29.57353 = 59.14706 through roundTo2dp.
						final float roundedAmount = PointCalcUtils
								.roundTo2dp(inputAmount);
						itemName += " ("
								+ Float.toString(roundedAmount)
										+ " "
								+ page.context
										.getString(R.string.general_floz) + ")";
						inputAmount = PointCalcUtils
								.roundTo2dp(inputAmount
										* 29.57353F);
					}
				} else {
					equivalenceOption = PointCalcUtils.ZERO_OPTION;
					// Adjust measures if ounces are entered
					if (inputWeightUnit == 1.0F) {
						// For example, entering 4 adds 4.0 and the ounce label to the name and
						// sends 4 × 28.349524 = 113.398096 through roundTo2dp.
						final float roundedAmount = PointCalcUtils
								.roundTo2dp(inputAmount);
						itemName += " ("
								+ Float.toString(roundedAmount)
								+ " "
								+ page.context
										.getString(R.string.general_ozs)
										+ ")";
						inputAmount = PointCalcUtils
								.roundTo2dp(inputAmount
										* 28.349524F);
					}
				}

				new AddToPointsDialog(page.context,
						page.activity,
						new DataBaseItemErrorListener(page),
						itemName,
						PointCalcUtils.parseFloatView(page.pointsView),
						amount,
						value1,
						value2,
						value3,
						equivalence,
						inputAmount,
						equivalenceOption,
						page.itemType, page.app.sessions[9])
						.show();
				DietEulaDialog.showEulaIfNeeded(page.activity);
			}
		}
	}

}
