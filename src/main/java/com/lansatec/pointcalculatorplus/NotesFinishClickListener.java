/*
 * Closes the daily notes screen by finishing the activity that the notes form holds when the
 * attached view is clicked.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class NotesFinishClickListener
  implements View.OnClickListener
{
  private Form_DailyNotes notesForm;
  
  NotesFinishClickListener(Form_DailyNotes paramForm_DailyNotes)
  {
    this.notesForm = paramForm_DailyNotes;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.notesForm.activity.finish();
  }
}
