/*
 * When a text message arrives, refreshes Form_PointsDiary's static application reference and shows
 * the message in a long toast. It then reloads the diary entries for the form it was built with.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class DiaryMessageCallback implements TextReceiver 
{
	private Form_PointsDiary diary;

	DiaryMessageCallback(final Form_PointsDiary parentForm)
	{
		diary = parentForm;
	}

	@Override
	public void onText(final String message)
	{
		Form_PointsDiary.myApp = (MyApplication) Form_PointsDiary.activeActivity.getApplication();
		final Toast toast = Toast.makeText(Form_PointsDiary.activeContext, message, Toast.LENGTH_LONG);
		toast.show();
		Form_PointsDiary.reloadEntries(diary);
	}
}
