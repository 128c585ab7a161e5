/*
 * Single-method receiver type whose onText accepts one string value.
 */
package com.lansatec.pointcalculatorplus;

public interface TextReceiver {
    void onText(String str);
}
