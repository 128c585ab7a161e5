/*
 * Single-method callback type whose onText receives one string value.
 */
package com.lansatec.pointcalculatorplus;

public interface MultiSelectMealCallback {
    void onText(String str);
}
