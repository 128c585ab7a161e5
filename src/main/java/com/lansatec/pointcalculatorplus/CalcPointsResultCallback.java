package com.lansatec.pointcalculatorplus;

//callback interface returning a result string
public interface CalcPointsResultCallback {
    /**
     * Receives the result text from the operation that uses this callback.
     */
    public void onResult(String result);
}
