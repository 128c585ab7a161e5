/*
 * Enables the dialog's OK button while pointsEdit holds at least one character and disables it
 * otherwise, checking again on every text change. It reads pointsEdit directly, not the s
 * argument.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class InputEnableWatcher implements TextWatcher 
{
	private AddToPointsDialog form;

	InputEnableWatcher(final AddToPointsDialog parentForm)
	{
		form = parentForm;
	}

	@Override
	public final void afterTextChanged(final Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
	{
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
	{
			if(form.pointsEdit.length()>0)
				form.okButton.setEnabled(true);
		    else
		        form.okButton.setEnabled(false);
	}
}
