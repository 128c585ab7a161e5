/*
 * Handles the add click on Form_InLine_OnlineDataBase_Item_Page. If the form is not marked
 * calculated, it shows a long toast. Otherwise it builds an AddToPointsDialog from the form's
 * nutrient fields and the points shown in pointsView, shows it, and then calls
 * DietEulaDialog.showEulaIfNeeded with the form's activity.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class AddToActivityClickListener implements android.view.View.OnClickListener {

    private Form_InLine_OnlineDataBase_Item_Page form;

    AddToActivityClickListener(Form_InLine_OnlineDataBase_Item_Page gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built only when the form's calculated flag is true, so pointsView is read
        // only after the form has marked its values calculated.
        if (!form.calculated) {
            String message = form.context.getString(R.string.message_outofdatecalc);
            Toast toast = Toast.makeText(form.context, message, Toast.LENGTH_LONG);
            toast.show();
        } else {
            float portions = form.protein;
            float carbs = form.carbs;
            float fat = form.fat;
            float fiber = form.fiber;
            float quantity = 1f;
            float weight = 1f;
            int type = PointCalcUtils.THREE_OPTION;
            // Points come from the text currently shown in pointsView and are not recomputed here.
            float points = PointCalcUtils.parseFloatView(form.pointsView);
            String title = (new StringBuilder(String.valueOf(form.name))).append(" - ").append(form.serving).toString();
            float protein = points;
            float carb = portions;
            float fatg = carbs;
            // After the title and the static Form_InLineDataBase.timeOfDay, the numeric arguments
            // are, in order: the parsed points, form protein, form carbs, form fat, form fiber,
            // then a quantity and a weight of 1.
            AddToPointsDialog dlg = new AddToPointsDialog(form.context, form.activity, new OnlineItemSaveCallback(form), title, Form_InLineDataBase.timeOfDay, protein, carb, fatg, fat, fiber, quantity, weight, type, form.sourceId, form.app.sessions[9]);
            dlg.show();
            DietEulaDialog.showEulaIfNeeded(form.activity);
        }
    }
}
