package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class GoalTrackerErrorListener implements MessageListener {

    private Form_GoalTracker form;

    GoalTrackerErrorListener(Form_GoalTracker gForm) {
        form = gForm;
    }

    @Override
    public void onMessage(String message) {
        // Shows the message as a long toast, then reloads the tracker with loadEntries(true).
        form.app = (MyApplication) form.activity.getApplication();
        Toast toast = Toast.makeText(form.context, message, Toast.LENGTH_LONG);
        toast.show();
        form.loadEntries(true);
    }

}
