/*
 * Runs a search when the keyboard action fires on the inline database form's search field, and
 * tells the framework whether it handled the action.
 */
package com.lansatec.pointcalculatorplus;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class EditorDoneListener
  implements TextView.OnEditorActionListener
{
  private Form_InLineDataBase form;
  
  EditorDoneListener(Form_InLineDataBase paramForm_InLineDataBase)
  {
    this.form = paramForm_InLineDataBase;
  }
  
  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Action id 3 is EditorInfo.IME_ACTION_SEARCH: the soft keyboard is hidden, the search runs,
    // and true is returned; any other action returns false.
    if (paramInt == 3)
    {
      ((InputMethodManager)this.form.getSystemService("input_method")).hideSoftInputFromWindow(this.form.searchField.getWindowToken(), 0);
      // fuzzyMatch is set before startSearch runs.
      this.form.fuzzyMatch = true;
      this.form.startSearch();
      bool = true;
    }
    return bool;
  }
}
