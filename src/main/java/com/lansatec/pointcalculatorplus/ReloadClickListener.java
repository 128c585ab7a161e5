package com.lansatec.pointcalculatorplus;

import android.view.View;

final class ReloadClickListener implements android.view.View.OnClickListener {
    private Form_InLineDataBase form;
	
	ReloadClickListener(Form_InLineDataBase form2) {
        this.form = form2;
    }
	
    @Override
    public final void onClick(final View v) {
    	// setShowingCategories runs before refreshLayout, so the refreshed layout reflects it.
    	Form_InLineDataBase.setShowingCategories(form);
        this.form.refreshLayout();
    }
}
