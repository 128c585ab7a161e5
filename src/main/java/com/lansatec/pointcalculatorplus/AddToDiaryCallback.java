/*
 * Callback that passes text entered by the user to its implementer.
 */
package com.lansatec.pointcalculatorplus;

public interface AddToDiaryCallback
{
	void onTextEntered(String text);
}
