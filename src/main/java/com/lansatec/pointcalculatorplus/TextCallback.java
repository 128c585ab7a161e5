/*
 * One-method callback interface that passes a new text string to notifyText.
 */
package com.lansatec.pointcalculatorplus;

public interface TextCallback {
  public void notifyText(String newText);
}
