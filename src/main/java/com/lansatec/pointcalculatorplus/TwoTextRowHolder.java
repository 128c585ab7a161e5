/*
 * Keeps one row's title and subtitle text views together.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.TextView;

final class TwoTextRowHolder
{
  TextView titleView;
  TextView subtitleView;
}
