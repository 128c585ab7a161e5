/*
 * Holds the Form_PointsDiary it was created with, so the section's plus button reaches that diary
 * instance's showAddDialog on every click.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryDinnerAddClickListener
  implements View.OnClickListener
{
  private Form_PointsDiary diary;
  
  DiaryDinnerAddClickListener(Form_PointsDiary paramForm_PointsDiary)
  {
    this.diary = paramForm_PointsDiary;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Opens the add menu for section UNIT_OPTION_2.
    this.diary.showAddDialog(PointCalcUtils.UNIT_OPTION_2.intValue());
  }
}
