/*
 * One-method callback interface that hands a single string to onReport.
 */
package com.lansatec.pointcalculatorplus;

public interface ReportCallback {
    void onReport(String s);
}
