package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

/**
 * Report callback for the diary. It shows the message, reloads the entries, then drops the diary's
 * reporter reference.
 */
final class DiaryMessageListener implements ReportCallback {
	private Form_PointsDiary diary;
	
	DiaryMessageListener(Form_PointsDiary diary) {
		this(diary, (byte) 0);
	}

	private DiaryMessageListener(Form_PointsDiary diary, byte dummy) {
		this.diary = diary;
	}

	@Override
	public final void onReport(String input) {
		Form_PointsDiary.application = (MyApplication) Form_PointsDiary.activity.getApplication();
		Toast.makeText(Form_PointsDiary.context, input, Toast.LENGTH_LONG).show();
		diary.refreshEntries();
		diary.reporter = null;
	}

}
