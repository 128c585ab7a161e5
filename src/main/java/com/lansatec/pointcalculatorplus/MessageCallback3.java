package com.lansatec.pointcalculatorplus;

/**
 * Single-method callback that hands a message string back to its caller.
 */
public interface MessageCallback3 {
    void onMessage(String message);
}
