package com.lansatec.pointcalculatorplus;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the views of one row of the meal item list: name, points, portions, the portion buttons
 * and the tick box.
 */
final class MultiFavouriteRowHolder {
    TextView titleView;
    TextView pointsView;
    TextView portionsView;
    Button plusButton;
    Button minusButton;
    CheckBox selectedCheckBox;
}
