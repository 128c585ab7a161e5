package com.lansatec.pointcalculatorplus;

final class InlineRefreshRunnable implements Runnable {

    private Form_InLineDataBase form;

    InlineRefreshRunnable(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void run() {
        // Runs fetchOnlineResults and then showOnlineResults on the form, in that order.
        Form_InLineDataBase.fetchOnlineResults(form);
        Form_InLineDataBase.showOnlineResults(form);
    }
}
