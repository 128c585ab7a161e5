package com.lansatec.pointcalculatorplus;

/**
 * Receives a single text result, such as the cancelled text passed by AddToActivityCancelClickListener.
 */
public interface ResultCallback {
    void onResult(String result);
}
