package com.lansatec.pointcalculatorplus;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The class for holding references to the components on a given row on the screen.
 */
final class DiaryDividerViewHolder {
	/**
	 * The label describing the row.
	 */
	TextView label;
	
	/**
	 * The delete button on the row.
	 */
	ImageButton deleteButton;
	
	/**
	 * The editing button on the row.
	 */
	ImageButton editButton;
}
