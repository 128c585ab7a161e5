/*
 * Declares a callback that receives a single text message through onMessage.
 */
package com.lansatec.pointcalculatorplus;

public abstract interface DeleteFavouriteCallback
{
  public abstract void onMessage(String paramString);
}
