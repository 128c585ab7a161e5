/*
 * Single-method callback that hands back one result string.
 */
package com.lansatec.pointcalculatorplus;

public interface MessageCallback {
    void onMessage(String result);
}
