package com.lansatec.pointcalculatorplus;

/**
 * Receives the result of PasswordDialog: accept on OK, notifyText on cancel.
 */
public interface PasswordListener extends StringCallback, TextCallback {
}
