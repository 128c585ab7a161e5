/*
 * When the attached view is clicked, opens a selection dialog listing the diaryHealthyOptions
 * array entries. The chosen index goes to a DiaryChoiceListener built around this listener.
 */
package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;

final class DiaryHealthyOptionsClickListener
  implements View.OnClickListener
{
  private Form_PointsDiary diary;
  
  DiaryHealthyOptionsClickListener(Form_PointsDiary form_pointsdiary)
  {
    this.diary = form_pointsdiary;
  }
  
  @Override
  public final void onClick(View view)
  {
    // The dialog uses Form_PointsDiary's static activeContext and activeActivity, not the diary
    // field held here.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(Form_PointsDiary.activeContext);
    localBuilder.setTitle(Form_PointsDiary.activeActivity.getString(R.string.general_select));
    DiaryChoiceListener localDiaryChoiceListener = new DiaryChoiceListener(this);
    localBuilder.setItems(R.array.diaryHealthyOptions, localDiaryChoiceListener);
    localBuilder.create().show();
  }
}
