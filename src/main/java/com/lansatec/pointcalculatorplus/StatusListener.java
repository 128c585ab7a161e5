/*
 * Callback interface with a single method that receives one string.
 */
package com.lansatec.pointcalculatorplus;

public interface StatusListener 
{
	void onMessage(String s);
}
