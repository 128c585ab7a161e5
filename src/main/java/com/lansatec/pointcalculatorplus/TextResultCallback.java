/*
 * Callback interface with one accept method that takes a string result.
 */
package com.lansatec.pointcalculatorplus;

public interface TextResultCallback {
    void accept(String result);
}
