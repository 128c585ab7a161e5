/*
 * Plain holder that caches the checkbox and two text views of one list row.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.CheckBox;
import android.widget.TextView;

final class CheckRowHolder {
    CheckBox checkBox;
    TextView detailView;
    TextView labelView;
}
