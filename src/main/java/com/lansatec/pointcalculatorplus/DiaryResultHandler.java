package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * 
 * DiaryResultHandler.java
 * 
 * Used to retrieve from the calling Activity, the outcome of
 * an add, edit or delete diary entry.
 * 
 * Methods:
 * 
 * DiaryResultHandler - setup handler.
 * 
 * 
 *
 */
final class DiaryResultHandler implements DeleteItemCallback
{
	/**
	 * 
	 * Only use the Form_PointsDiary object privately.
	 * 
	 */
	private Form_PointsDiary form;
	
	/**
	 * 
	 * DiaryResultHandler method.
	 * 
	 * @param s the calling form.
	 * 
	 */
	DiaryResultHandler(final Form_PointsDiary s)
	{
		this.form = s;
		
	}
	
	/**
	 * 
	 * onResult method.
	 * 
	 * @param s the message to show.
	 * 
	 */
	public final void onResult(String s) 
	{
		// app, activity and context are static on Form_PointsDiary, so this updates shared state.
		// Only refreshDiary runs on the given form instance.
		Form_PointsDiary.myApp = (MyApplication) 
			Form_PointsDiary.activeActivity.getApplication();
		
		Toast.makeText(Form_PointsDiary.activeContext, s, 
				Toast.LENGTH_LONG).show();
		
		Form_PointsDiary.reloadEntries(form);
		
	}
	
}
;
