/*
 * On a click, rounds the portions field up by half a unit, rescales the dialog's points and title,
 * and writes the new value back to the field.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class RoundUpClickListener
  implements View.OnClickListener
{
  private AddToPointsDialog form;
  
  RoundUpClickListener(AddToPointsDialog paramForm)
  {
    this.form = paramForm;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.form.portions = PointCalcUtils.parseFloatText(this.form.portionsEdit);
    AddToPointsDialog localForm = this.form;
    // The sum is done in double and then narrowed; for example, 1.2 becomes 1.7 before rounding to
    // the nearest tenth.
    localForm.portions = ((float)(localForm.portions + 0.5D));
    this.form.portions = PointCalcUtils.roundToNearestTenth(this.form.portions);
    AddToPointsDialog.scalePoints(this.form, this.form.portions);
    AddToPointsDialog.refreshTitle(this.form);
    this.form.portionsEdit.setText(Float.toString(this.form.portions));
  }
}
