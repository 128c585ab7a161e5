package com.lansatec.pointcalculatorplus;

/**
 * Callback that receives the message of an add-to-diary dialog. Implementers name their handler
 * showToast, showMessage, onToast, showMessageAndFinish or onMessage; onMessage reaches whichever
 * one they override.
 */
public interface ToastCallback {
    default void onMessage(String message) {
        showToast(message);
        showMessage(message);
        onToast(message);
        showMessageAndFinish(message);
    }

    default void showToast(String message) {
    }

    default void showMessage(String message) {
    }

    default void onToast(String message) {
    }

    default void showMessageAndFinish(String message) {
    }
}
