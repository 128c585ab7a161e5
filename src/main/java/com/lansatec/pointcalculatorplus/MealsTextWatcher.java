/*
 * Calls the meals form's updateMeals on every change of the watched text, each keystroke included;
 * the before and after hooks are empty.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class MealsTextWatcher
  implements TextWatcher
{
  private Form_Manage_Meals owner;
  
  MealsTextWatcher(Form_Manage_Meals paramForm_Manage_Meals)
  {
    this.owner = paramForm_Manage_Meals;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable) {}
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.owner.updateMeals();
  }
}
