package com.lansatec.pointcalculatorplus;

import android.view.View;
import android.widget.Toast;

//assign calculate button with on click listener
final class OnlineCalcClickListener implements View.OnClickListener {
	
	//class fields
	private Form_OnlineDataBase_Fixed_Item_Page onlinePage;
	
	OnlineCalcClickListener(Form_OnlineDataBase_Fixed_Item_Page page) {
		this.onlinePage = page;
	}
		
	//override onclick method
	@Override
	public final void onClick(View v) {
		
		//check for valid calculated values
		if (!onlinePage.calculated) {
			// The dialog is refused while the calculated values are stale, so outdated points are
			// never passed on.
			String message = onlinePage.context.getString(R.string.message_outofdatecalc);
			Toast.makeText(onlinePage.context, message, Toast.LENGTH_LONG).show();
		} else {
			//get points type
			int pointsType = PointCalcUtils.THREE_OPTION;
			//open calculator dialog
			new CalcPointsDialog(onlinePage.activity, onlinePage.activity, new OnlineFixedItemCallback(onlinePage),
					onlinePage.name + " - " + onlinePage.serving, PointCalcUtils.parseFloatView(
							onlinePage.pointsView),
					(float) 1, (float) 1, (float) 6, (float) 3, (float) 1,
					(float) 1, pointsType, onlinePage.override,
					onlinePage.app.sessions[9]).show();
		}
	}
}
