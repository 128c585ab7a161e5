/*
 * Click handler that opens the diary's add dialog, always passing PointCalcUtils.UNIT_OPTION_3
 * whichever view was clicked.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryAddClickListener implements View.OnClickListener
{
    private Form_PointsDiary diary;


    DiaryAddClickListener(Form_PointsDiary x)
    {
            diary=x;
    }

    public void onClick(View view) 
    { 	
            diary.showAddDialog(PointCalcUtils.UNIT_OPTION_3);	     
    }

}
