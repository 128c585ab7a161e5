/*
 * Dialog button handler that finishes the database form's activity whichever button was pressed,
 * closing the screen after the error dialog.
 */
package com.lansatec.pointcalculatorplus;

import android.content.DialogInterface;

final class InLineDataBaseErrorFinishListener implements android.content.DialogInterface.OnClickListener {

    private Form_InLineDataBase form;
    
    InLineDataBaseErrorFinishListener(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        form.activity.finish();
    }
    
}
