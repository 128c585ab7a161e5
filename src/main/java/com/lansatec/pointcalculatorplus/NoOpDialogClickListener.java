/*
 * A dialog button listener that ignores every click, whichever button sends it.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
