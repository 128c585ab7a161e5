package com.lansatec.pointcalculatorplus;

final class InlineReloadRunnable implements Runnable {

    private Form_InLineDataBase form;

    InlineReloadRunnable(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void run() {
        // Posted task that runs the form's loadSelectedCategory step.
        Form_InLineDataBase.loadSelectedCategory(form);
    }
}
