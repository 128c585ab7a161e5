package com.lansatec.pointcalculatorplus;

import android.widget.TextView;

/**
 * 
 * RowHolder.java
 * 
 * Holder for the two text views of a row.
 * 
 *
 */
final class RowHolder
{
	/**
	 * 
	 * The text views of the row.
	 * 
	 */
	TextView item1, item2;
	
}
;
