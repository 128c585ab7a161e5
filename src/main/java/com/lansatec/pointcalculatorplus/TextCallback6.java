package com.lansatec.pointcalculatorplus;

/**
 * Receives a single text result from a dialog such as MultiAddDiaryDialog.
 */
public abstract interface TextCallback6 {
	public void onTextResult(String result);
}
