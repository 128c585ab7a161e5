package com.lansatec.pointcalculatorplus;

import android.widget.TextView;

/**
 * Store a pair of text views
 *
 */
final class TextViewPair {
	/**
	 * Package-private and unset until the creator assigns them, so either may be null.
	 */
	TextView first;
	TextView second;
}
