/*
 * Dialog button handler that finishes the diary activity given at construction, whichever button
 * id it receives.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener 
{
	private Form_PointsDiary diary;

    ExitClickListener(final Form_PointsDiary parentForm)
    {
    	diary = parentForm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
    	diary.finish();
    }
}
