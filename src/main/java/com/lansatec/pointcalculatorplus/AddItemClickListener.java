/*
 * Handles the add button on the in-line database item page by opening AddToPointsDialog, or by
 * showing a toast when the page data is not valid. Items whose type equals OVERRIDE_MARKED pass
 * the alternate values, with 1.0f in the multiplier, portions and source slots. Other items pass
 * the primary values, the page equivalence and the entered amount. When unit position 1 is
 * selected, the amount is converted and the amount with its unit is added to the title. The source
 * constant records the path: THREE_OPTION for custom points, SIX_OPTION when measureType equals
 * LIMIT_9, and ZERO_OPTION otherwise.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class AddItemClickListener implements View.OnClickListener {
    private Form_InLine_DataBase_Item_Page page;

    AddItemClickListener(Form_InLine_DataBase_Item_Page page) {
        this(page, (byte) 0);
    }

    private AddItemClickListener(Form_InLine_DataBase_Item_Page page, byte b) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        float protein;
        float carbs;
        float fat;
        float fiber;

        // Stale data stops here, before any page value is read for the dialog.
        if(!this.page.dataValid) {
            Toast.makeText(this.page.context, this.page.context.getString(R.string.message_outofdatecalc), Toast.LENGTH_LONG).show();
            return;
        }

        if(this.page.itemType != PointCalcUtils.OVERRIDE_MARKED.intValue()) {
            protein = this.page.firstValue;
            carbs = this.page.secondValue;
            fat = this.page.thirdValue;
            fiber = this.page.fourthValue;

            // equivalence is the default multiplier. Only the custom-points branch replaces it.
            float pointsMultiplier = this.page.equivalence;
            float displayPortions = PointCalcUtils.parseFloatText(this.page.amountEdit);
            // The int spinner position is held as a float and compared with 1.0f. Position 1
            // triggers the ounce conversion in both measure branches.
            float unitIndex = this.page.unitSpinner.getSelectedItemPosition();
            int source;
            String dialogName = this.page.itemName;

            // Custom points ignore both the amount and the equivalence by forcing each to 1.
            if(this.page.customPoints) {
                source = PointCalcUtils.THREE_OPTION;
                pointsMultiplier = 1.0f;
                displayPortions = 1.0f;
            } else if(this.page.measureType != PointCalcUtils.LIMIT_9.intValue()) {
                source = PointCalcUtils.ZERO_OPTION;
                // Example: entering 2 with position 1 gives the title "Bread (2.0 ozs-label)" and
                // an amount of 2 × 28.349524 = 56.699048 before roundTo2dp.
                if(unitIndex == 1.0f) {
                    float rounded = PointCalcUtils.roundTo2dp(displayPortions);
                    dialogName = new StringBuilder(String.valueOf(this.page.itemName)).append(" (").append(Float.toString(rounded)).append(" ").append(this.page.context.getString(R.string.general_ozs)).append(")").toString();
                    // The conversion happens after the title is built, so the title shows the
                    // entered ounces while the dialog receives the converted amount.
                    displayPortions = PointCalcUtils.roundTo2dp(28.349524f * displayPortions);
                }
            } else {
                source = PointCalcUtils.SIX_OPTION;
                // Same as the ounce branch, but with the fluid-ounce label and a factor of
                // 29.57353 per unit.
                if(unitIndex == 1.0f) {
                    float roundedGrams = PointCalcUtils.roundTo2dp(displayPortions);
                    dialogName = new StringBuilder(String.valueOf(this.page.itemName)).append(" (").append(Float.toString(roundedGrams)).append(" ").append(this.page.context.getString(R.string.general_floz)).append(")").toString();
                    displayPortions = PointCalcUtils.roundTo2dp(29.57353f * displayPortions);
                }
            }

            // Time of day comes from the static on Form_InLineDataBase, and points are parsed from
            // the text currently in pointsView.
            AddToPointsDialog addDialog = new AddToPointsDialog(this.page.context, this.page.activity, new InLineItemCallback(this.page), dialogName, Form_InLineDataBase.timeOfDay, PointCalcUtils.parseFloatView(this.page.pointsView), protein, carbs, fat, fiber, pointsMultiplier, displayPortions, source, this.page.itemType, this.page.app.sessions[9]);
            addDialog.show();
            DietEulaDialog.showEulaIfNeeded(this.page.activity);
            return;
        }

        // The override path ignores the amount box and unit spinner entirely.
        AddToPointsDialog addDialog = new AddToPointsDialog(this.page.context, this.page.activity, new InLineItemCallback(this.page), this.page.itemName, Form_InLineDataBase.timeOfDay, PointCalcUtils.parseFloatView(this.page.pointsView), this.page.altFirstValue, this.page.altSecondValue, this.page.altThirdValue, this.page.altFourthValue, 1.0f, 1.0f, 1.0f, this.page.itemType, this.page.app.sessions[9]);
        addDialog.show();
        DietEulaDialog.showEulaIfNeeded(this.page.activity);
    }
}
