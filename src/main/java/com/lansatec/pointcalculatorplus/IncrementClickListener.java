/*
 * Raises the portion count in a points entry dialog by half a portion, keeping it in the points
 * field.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;

final class IncrementClickListener
  implements View.OnClickListener
{
  private PointsEntryDialog editor;
  
  IncrementClickListener(PointsEntryDialog paramPointsEntryDialog)
  {
    this.editor = paramPointsEntryDialog;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The count is parsed from the current text, then 0.5 is added and the sum passed through
    // roundToNearestTenth before recalculating, so 1.0 becomes 1.5, and the result is written back
    // to the field.
    this.editor.points = PointCalcUtils.parseFloatText(this.editor.portionsEdit);
    PointsEntryDialog localPointsEntryDialog = this.editor;
    localPointsEntryDialog.points = ((float)(localPointsEntryDialog.points + 0.5D));
    this.editor.points = PointCalcUtils.roundToNearestTenth(this.editor.points);
    this.editor.calculatePoints(this.editor.points);
    this.editor.portionsEdit.setText(Float.toString(this.editor.points));
  }
}
