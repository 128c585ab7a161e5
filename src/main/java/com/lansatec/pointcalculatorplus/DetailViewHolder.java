/*
 * Plain holder for one detail row's checkbox, three text views and two buttons. It has no
 * behaviour.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

final class DetailViewHolder {
    CheckBox checkBox;
    TextView titleView;
    TextView subtitleView;
    TextView portionsView;
    Button editButton;
    Button deleteButton;
}
