/*
 * Single-method callback that delivers one result string through onText.
 */
package com.lansatec.pointcalculatorplus;

public interface TextCallback5 {
    void onText(String result);
}
