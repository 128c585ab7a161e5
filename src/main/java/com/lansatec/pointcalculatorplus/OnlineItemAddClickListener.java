/*
 * Add button handler for Form_OnlineDataBase_Item_Page. If the form is not marked calculated, it
 * shows a long toast. Otherwise it opens a CalcPointsDialog seeded from the form's nutrient fields
 * and the points shown in pointsView, with an OnlineItemPageCallback wrapping the form.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class OnlineItemAddClickListener implements android.view.View.OnClickListener {

    private Form_OnlineDataBase_Item_Page form;

    OnlineItemAddClickListener(Form_OnlineDataBase_Item_Page gForm) {
        form = gForm;
    }

    @Override
    public void onClick(View v) {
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
            float points = PointCalcUtils.parseFloatView(form.pointsView);
            // The title joins name and serving with " - ", so name Oats and serving 40g give "Oats
            // - 40g"; String.valueOf turns a null name into "null".
            String title = (new StringBuilder(String.valueOf(form.name))).append(" - ").append(form.serving).toString();
            float protein = points;
            float carb = portions;
            float fatg = carbs;
            // form.activity is passed as both the first and the second argument. After the title,
            // the numeric arguments are: the parsed points, form protein, carbs, fat, fiber, then
            // a quantity and a weight of 1.
            CalcPointsDialog dlg = new CalcPointsDialog(form.activity, form.activity, new OnlineItemPageCallback(form), title, protein, carb, fatg, fat, fiber, quantity, weight, type, form.sourceId, form.app.sessions[9]);
            dlg.show();
        }
    }
}
