/*
 * Groups a row's title and subtitle text views in one object.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.TextView;

final class FavouriteRowViewHolder 
{
	TextView title;
    TextView subtitle;
}
