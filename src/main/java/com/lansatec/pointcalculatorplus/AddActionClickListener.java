package com.lansatec.pointcalculatorplus;

import android.app.AlertDialog;
import android.view.View;

final class AddActionClickListener implements View.OnClickListener
{
	final Form_PointsDiary diary;

	AddActionClickListener(final Form_PointsDiary parentForm)
	{
		diary = parentForm;
	}

	/**
	 * Shows the add-action list. DiaryActivityOptionsClickListener receives the chosen item's index, so
	 * the array order matters to it.
	 */
	@Override
	public void onClick(View view)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(Form_PointsDiary.activeActivity);
		builder.setTitle(Form_PointsDiary.activeContext.getString(R.string.general_select));
		builder.setItems(R.array.addActOptions, new DiaryActivityOptionsClickListener(this));
		AlertDialog localAlertDialog = builder.create();
		localAlertDialog.show();
	}
}
