/*
 * Posted task that runs runLocalSearch only when the form's searchField is set and holds at least
 * two characters; otherwise it does nothing.
 */
package com.lansatec.pointcalculatorplus;

final class InlineSearchRunnable implements Runnable {

    private Form_InLineDataBase form;
    
    InlineSearchRunnable(Form_InLineDataBase gForm) {
        form = gForm;
    }

    @Override
    public void run() {
        if (form.searchField != null && form.searchField.length() >= 2) {
            Form_InLineDataBase.runLocalSearch(form);
        }
    }

}
