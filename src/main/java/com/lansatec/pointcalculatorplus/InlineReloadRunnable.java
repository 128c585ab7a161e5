package com.lansatec.pointcalculatorplus;

final class InlineReloadRunnable implements Runnable {

    private Form_InLineDataBase form;

    InlineReloadRunnable(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void run() {
        // Posted task that runs the form's access$3700 step.
        Form_InLineDataBase.loadSelectedCategory(form);
    }
}
