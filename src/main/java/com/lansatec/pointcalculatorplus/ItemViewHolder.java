/*
 * Plain holder caching the icon and three text views of one row.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView valueView;
}
