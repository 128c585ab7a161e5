/*
 * Groups a title text view and a subtitle text view into one holder object.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.TextView;

final class TwoLabelViewHolder 
{
	TextView title;
    TextView subtitle;	
}
