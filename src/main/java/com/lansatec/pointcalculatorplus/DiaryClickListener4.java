package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryClickListener4
  implements View.OnClickListener
{
  private Form_PointsDiary diary;
  
  DiaryClickListener4(Form_PointsDiary paramForm_PointsDiary)
  {
    this.diary = paramForm_PointsDiary;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Sets the diary period to CalcUtils.UNIT_OPTION_2.
    this.diary.setPeriod(CalcUtils.UNIT_OPTION_2.intValue());
  }
}
