/*
 * Opens a CalcPointsDialog for the item shown on an inline database page. The dialog is seeded
 * with the page's nutrient values, and the typed portion is converted into metric units when the
 * imperial unit is selected.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class CalculatePointsClickListener implements View.OnClickListener {
    private Form_InLine_DataBase_Item_Page page;

    CalculatePointsClickListener(Form_InLine_DataBase_Item_Page page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        // When the page's figures are out of date, a long toast is shown instead of the dialog
        // (duration 1 is Toast.LENGTH_LONG).
        if (!this.page.dataValid) {
            Toast.makeText(this.page.context, this.page.context.getString(R.string.message_outofdatecalc), 1).show();
        } else if (this.page.itemType != PointCalcUtils.OVERRIDE_MARKED.intValue()) {
            float protein = this.page.firstValue;
            float carbs = this.page.secondValue;
            float fat = this.page.thirdValue;
            float fibre = this.page.fourthValue;
            float amount = this.page.equivalence;
            float portion = PointCalcUtils.parseFloatText(this.page.amountEdit);
            // Spinner index 1 selects the imperial unit, and any other index leaves the portion as
            // typed. The index is compared as a float.
            float selectedIndex = (float) this.page.unitSpinner.getSelectedItemPosition();
            float quantity;
            int unitType;
            // Custom-points items ignore the typed portion and pass 1 for both amount and
            // quantity.
            if (this.page.customPoints) {
                unitType = PointCalcUtils.THREE_OPTION;
                amount = 1.0f;
                quantity = 1.0f;
            } else if (this.page.measureType != PointCalcUtils.LIMIT_9.intValue()) {
                // ounces to grams
                quantity = selectedIndex == 1.0f ? PointCalcUtils.roundTo2dp(portion * 28.349524f) : portion;
                unitType = PointCalcUtils.ZERO_OPTION;
            } else {
                // fluid ounces to millilitres
                quantity = selectedIndex == 1.0f ? PointCalcUtils.roundTo2dp(portion * 29.57353f) : portion;
                unitType = PointCalcUtils.SIX_OPTION;
            }

            CalcPointsDialog calcPoints = new CalcPointsDialog(this.page.activity, this.page.activity, new InLineDataBaseItemToastListener(this.page),
                this.page.itemName, PointCalcUtils.parseFloatView(this.page.pointsView),
                protein, carbs, fat, fibre,
                amount, quantity, unitType, this.page.itemType, this.page.app.sessions[9]);
            calcPoints.show();
        } else {
            // Items marked as overrides skip unit conversion. They pass the page's alternate
            // values, with 1.0f for amount, quantity and unit type.
            CalcPointsDialog calcPoints = new CalcPointsDialog(this.page.activity, this.page.activity, new InLineDataBaseItemToastListener(this.page),
                this.page.itemName, PointCalcUtils.parseFloatView(this.page.pointsView),
                this.page.altFirstValue, this.page.altSecondValue, this.page.altThirdValue, this.page.altFourthValue,
                1.0f, 1.0f, 1.0f, this.page.itemType, this.page.app.sessions[9]);
            calcPoints.show();
        }
    }
}
