/*
 * Plain holder for a row's checkbox and its two text views.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.CheckBox;
import android.widget.TextView;

final class RowViewHolder {
    CheckBox checkBox;
    TextView nameView;
    TextView valueView;
}
