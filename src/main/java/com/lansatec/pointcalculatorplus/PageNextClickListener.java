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
   		// Pages hold 15 items. With 40 items, start 0 and end 14 become 15 and 29, then 30 and 40
   		// after the clamp.
   		if (Form_InLineDataBase.pageEnd < pageForm.itemCount) {
   			Form_InLineDataBase.pageStart = Form_InLineDataBase.pageStart + 15;
   			Form_InLineDataBase.pageEnd = Form_InLineDataBase.pageStart + 15 - 1;
   			if (Form_InLineDataBase.pageEnd > pageForm.itemCount) {
   				Form_InLineDataBase.pageEnd = pageForm.itemCount;
   			}
   		}
   		// The page is redrawn and scrolled to the top even when already on the last page.
   		pageForm.updatePage();
   		Form_InLineDataBase.adapter.notifyDataSetChanged();
      	pageForm.listView.setSelection(0);
    }
}
