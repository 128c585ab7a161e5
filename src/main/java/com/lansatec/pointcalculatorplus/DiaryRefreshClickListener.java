/*
 * Rebuilds the diary list on a click by calling the static toggleMealVisibility with 5, reapplying
 * the entry filter, and then notifying the adapter.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class DiaryRefreshClickListener
  implements View.OnClickListener
{
  private Form_PointsDiary diary;
  
  DiaryRefreshClickListener(Form_PointsDiary paramForm_PointsDiary)
  {
    this.diary = paramForm_PointsDiary;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Form_PointsDiary.toggleMealVisibility(5);
    Form_PointsDiary.filterEntries();
    // This comes after filterEntries so that the list redraws from the newly filtered data.
    Form_PointsDiary.diaryAdapter.notifyDataSetChanged();
  }
}
