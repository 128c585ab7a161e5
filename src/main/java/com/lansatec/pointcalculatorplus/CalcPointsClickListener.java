/*
 * Dispatches clicks for a Form_CalcPoints_StdOz screen by comparing the clicked view with its
 * clear, calculate and add-to-points buttons. Clear empties the four inputs and resets the result.
 * The other two buttons go ahead only when the screen's hasCalculated flag is set. When it is,
 * they read the four inputs, the spinner selection and the shown result, then open a dialog with
 * those values.
 */
package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

final class CalcPointsClickListener
  implements View.OnClickListener
{
  private Form_CalcPoints_StdOz screen;
  
  CalcPointsClickListener(Form_CalcPoints_StdOz paramForm_CalcPoints_StdOz)
  {
    this.screen = paramForm_CalcPoints_StdOz;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Each button is tested in turn with equals against the clicked view.
    if (this.screen.clearButton.equals(paramView))
    {
      this.screen.inputA.setText("");
      this.screen.inputB.setText("");
      this.screen.inputC.setText("");
      this.screen.inputD.setText("");
      // The result view is reset to the general_zero_value string, so a later parseFloatView of
      // resultView reads that text.
      String string1 = this.screen.context.getString(R.string.general_zero_value);
      this.screen.resultView.setText(string1);
      this.screen.resultView.setTextColor(-16711936);
      // Clearing sets hasCalculated to true, so the calculate and add buttons pass their check
      // straight after a clear.
      this.screen.hasCalculated = true;
    }
    if (this.screen.calcPointsButton.equals(paramView))
    {
      // When hasCalculated is false, a toast with message_outofdatecalc is shown and the click
      // ends without a dialog.
      if (!this.screen.hasCalculated)
      {
        String string2 = this.screen.context.getString(R.string.message_outofdatecalc);
        Toast.makeText(this.screen.context, string2, 1).show();
        return;
      }
      float f1 = PointCalcUtils.parseFloatView(this.screen.inputA);
      float f2 = PointCalcUtils.parseFloatView(this.screen.inputB);
      float f3 = PointCalcUtils.parseFloatView(this.screen.inputC);
      float f4 = PointCalcUtils.parseFloatView(this.screen.inputD);
      // The spinner's selected item id goes to the dialog as a float, along with the four parsed
      // inputs.
      float f5 = (float)this.screen.spinner.getSelectedItemId();
      // The dialog gets the anchor view's parent and the anchor, a StdOzCallback bound to this
      // screen, session slot 6 of the app, and the current result text parsed as a float.
      CalcPointsDialog localCalcPointsDialog = new CalcPointsDialog(this.screen.anchorView.getParent(), this.screen.anchorView, new StdOzCallback(this.screen), this.screen.app.sessions[6], PointCalcUtils.parseFloatView(this.screen.resultView), f1, f2, f3, f4, f5);
      localCalcPointsDialog.show();
    }
    if (this.screen.addToPointsButton.equals(paramView))
    {
      if (!this.screen.hasCalculated)
      {
        String string3 = this.screen.context.getString(R.string.message_outofdatecalc);
        Toast.makeText(this.screen.context, string3, 1).show();
        return;
      }
      float f6 = PointCalcUtils.parseFloatView(this.screen.inputA);
      float f7 = PointCalcUtils.parseFloatView(this.screen.inputB);
      float f8 = PointCalcUtils.parseFloatView(this.screen.inputC);
      float f9 = PointCalcUtils.parseFloatView(this.screen.inputD);
      float f10 = (float)this.screen.spinner.getSelectedItemId();
      // Takes the same arguments as the calculate branch, except that the listener is a
      // StdOzAddToPointsToastListener.
      AddToPointsDialog localAddToPointsDialog = new AddToPointsDialog(this.screen.anchorView.getParent(), this.screen.anchorView, new StdOzAddToPointsToastListener(this.screen), this.screen.app.sessions[6], PointCalcUtils.parseFloatView(this.screen.resultView), f6, f7, f8, f9, f10);
      localAddToPointsDialog.show();
      // The EULA check runs each time the add dialog is opened, after show() is called.
      DietEulaDialog.showEulaIfNeeded(this.screen.anchorView.getParent());
    }
  }
}
