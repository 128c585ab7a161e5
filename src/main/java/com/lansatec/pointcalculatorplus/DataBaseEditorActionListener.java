/*
 * Handles keyboard actions on the database search field. A search action hides the soft keyboard,
 * turns on fuzzy matching and starts the search; every other action is left to the field's default
 * handling.
 */
package com.lansatec.pointcalculatorplus;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class DataBaseEditorActionListener
  implements TextView.OnEditorActionListener
{
  private Form_DataBase dataBase;
  
  DataBaseEditorActionListener(Form_DataBase form_database)
  {
    this.dataBase = form_database;
  }
  
  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    boolean bool1;
    // 3 is the search action of the soft keyboard
    if (actionId == 3)
    {
      // Hides the keyboard attached to searchField's window; flag 0 adds no extra hide conditions.
      InputMethodManager localInputMethodManager = (InputMethodManager)this.dataBase.getSystemService("input_method");
      IBinder localIBinder = this.dataBase.searchField.getWindowToken();
      localInputMethodManager.hideSoftInputFromWindow(localIBinder, 0);
      // fuzzyMatch is set before startSearch runs.
      this.dataBase.fuzzyMatch = true;
      this.dataBase.startSearch();
      // Returning true marks the search action as consumed.
      bool1 = true;
    }
    else
    {
      // Returning false lets the TextView apply its default behaviour to other actions.
      bool1 = false;
    }
    return bool1;
  }
}
