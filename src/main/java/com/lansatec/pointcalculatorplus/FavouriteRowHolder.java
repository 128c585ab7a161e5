package com.lansatec.pointcalculatorplus;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * View holder that MultiAddDiaryAdapter attaches to each row with setTag.
 */
final class FavouriteRowHolder
{
  CheckBox checkBox;
  TextView nameView;
  TextView portionsView;
  Button plusButton;
  Button minusButton;
  TextView valueView;
}
