package com.lansatec.pointcalculatorplus;

/**
 * Single-method callback receiving text the user entered.
 */
public interface TextCallback2
{
	void onTextEntered(String text);
}
