/*
 * Callback interface whose one method receives a single string result.
 */
package com.lansatec.pointcalculatorplus;

public interface StringCallback {
    void accept(String result);
}
