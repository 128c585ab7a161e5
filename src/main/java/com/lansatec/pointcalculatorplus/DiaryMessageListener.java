/*
 * Receives the text produced when a diary dialog finishes, shows it as a long toast, reloads the
 * diary's entries and clears its activeDialog; it depends on Form_PointsDiary's static
 * activeActivity and activeContext being set.
 */
package com.lansatec.pointcalculatorplus;

import android.widget.Toast;

final class DiaryMessageListener implements TextCallback {
	private Form_PointsDiary diary;
	
	DiaryMessageListener(Form_PointsDiary diary) {
		this(diary, (byte) 0);
	}

	private DiaryMessageListener(Form_PointsDiary diary, byte dummy) {
		this.diary = diary;
	}

	@Override
	public final void notifyText(String input) {
		Form_PointsDiary.myApp = (MyApplication) Form_PointsDiary.activeActivity.getApplication();
		Toast.makeText(Form_PointsDiary.activeContext, input, Toast.LENGTH_LONG).show();
		Form_PointsDiary.reloadEntries(diary);
		diary.activeDialog = null;
	}

}
