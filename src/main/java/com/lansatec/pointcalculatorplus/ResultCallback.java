package com.lansatec.pointcalculatorplus;

/**
 * Receives a single text result, such as the cancelled text passed by CancelClickListener8.
 */
public interface ResultCallback {
    void onResult(String result);
}
