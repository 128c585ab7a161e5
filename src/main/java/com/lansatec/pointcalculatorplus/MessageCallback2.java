package com.lansatec.pointcalculatorplus;

/**
 * Callback that receives a single message string.
 */
public abstract interface MessageCallback2
{
  public abstract void onMessage(String paramString);
}
