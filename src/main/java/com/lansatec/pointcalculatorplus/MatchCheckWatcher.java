/*
 * On each text change, compares the PasswordDialog's passwordInput with its stored password. An
 * exact match enables OK and shows a green tick; anything else disables OK and shows a red cross.
 */
package com.lansatec.pointcalculatorplus;

import android.text.Editable;
import android.text.TextWatcher;

final class MatchCheckWatcher implements TextWatcher {

	private PasswordDialog form;
	
	MatchCheckWatcher(PasswordDialog form) {
				this.form = form;
			}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// Not used
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Not used
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String entry = PointCalcUtils.getTextOrEmpty(form.passwordInput);		
		// compareTo returns zero only for equal strings, so the match is case-sensitive.
		if(form.password.compareTo(entry) == 0) {
			form.okButton.setEnabled(true);
			form.matchIcon.setImageResource(R.drawable.icon_greenticksmall);
		} else {
			form.okButton.setEnabled(false);
			form.matchIcon.setImageResource(R.drawable.icon_redcrosssmall);
		}
	}

}
