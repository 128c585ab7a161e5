package com.lansatec.pointcalculatorplus;

import android.view.View;

final class LbsClickListener implements View.OnClickListener {
    private Form_ActivityCalc_Lbs activity;
    
    LbsClickListener(Form_ActivityCalc_Lbs ls) {
        this.activity = ls;
    }

    @Override
    public final void onClick(View v) {
        // The value saved with the favourite is the duration shown in pointsResult.
        float favFoodPoints = PointCalcUtils.parseFloatView(this.activity.pointsResult);
        int tempFoodType;
        // The intensity is 0 for the first button, 1 for the second, and 2 otherwise, including
        // when neither is checked.
        if (this.activity.firstTypeButton.isChecked()) {
            tempFoodType = 0;
        } else if (this.activity.secondTypeButton.isChecked()) {
            tempFoodType = 1;
        } else {
            tempFoodType = 2;
        }
        // The dialog is anchored to the host's parent activity, and LbsCallback receives its
        // result.
        AddFavouriteDialog addFavDialog = new AddFavouriteDialog(this.activity.hostActivity.getParent(), new LbsCallback(this.activity), favFoodPoints, tempFoodType, this.activity.app.sessions[2]);
        addFavDialog.show();
    }
}
