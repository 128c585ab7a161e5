package com.lansatec.pointcalculatorplus;

/** Interface to pass back a message string */
public interface DeleteItemCallback {
	/**
	 * Called with the message string being passed back.
	 */
	public void onResult(String message);
}
