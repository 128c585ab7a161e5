package com.lansatec.pointcalculatorplus;

/**
 * Implementers receive one string per message and return nothing.
 */
public interface MessageListener
{
	// This is a general callback function passing a string message.

	public abstract void onMessage(String theMessage);
}
