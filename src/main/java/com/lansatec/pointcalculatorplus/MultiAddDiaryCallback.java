/*
 * One-method callback for a String result; MultiAddDiaryDialog keeps one in callback.
 */
package com.lansatec.pointcalculatorplus;

public abstract interface MultiAddDiaryCallback {
	public void onTextResult(String result);
}
