/*
 * Redraws the healthy-checks icons whenever an attached checkbox flips, whichever button changed
 * and whatever its new state is.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.CompoundButton;

final class HealthyChecksToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private Form_TrackHealthyChecks checks;
  
  HealthyChecksToggleListener(Form_TrackHealthyChecks paramForm_TrackHealthyChecks)
  {
    this.checks = paramForm_TrackHealthyChecks;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.checks.updateIcons();
  }
}
