/*
 * Implementers receive one text message to present to the user.
 */
package com.lansatec.pointcalculatorplus;

public interface AddFavouriteCallback {
    void onMessage(String message);
}
