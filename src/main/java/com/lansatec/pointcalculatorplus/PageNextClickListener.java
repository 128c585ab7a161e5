package com.lansatec.pointcalculatorplus;

import android.view.View;

//next page button click listener
final class PageNextClickListener implements View.OnClickListener {
			
	//class fields
	private Form_InLineDataBase pageForm;
	
	PageNextClickListener(Form_InLineDataBase form) {
		this.pageForm = form;
	}
	
	//override onclick method
   	@Override
	public final void onClick(View v) {
   		// Pages hold 15 items. With 40 items, start 1 and end 15 become 16 and 30, then 31 and 40
   		// after the clamp.
   		if (Form_InLineDataBase.pageEnd < pageForm.resultCount) {
   			Form_InLineDataBase.pageStart = Form_InLineDataBase.pageStart + 15;
   			Form_InLineDataBase.pageEnd = Form_InLineDataBase.pageStart + 15 - 1;
   			if (Form_InLineDataBase.pageEnd > pageForm.resultCount) {
   				Form_InLineDataBase.pageEnd = pageForm.resultCount;
   			}
   		}
   		// The page is redrawn and scrolled to the top even when already on the last page.
   		pageForm.updatePageText();
   		Form_InLineDataBase.resultsAdapter.notifyDataSetChanged();
      	pageForm.resultsListView.setSelection(0);
    }
}
