/*
 * Stand-in for the licence library's checker. The licensing server can't be reached here, and a
 * stand-in for a licence server always refuses: checkAccess answers "not licensed" every time.
 */
package com.android.vending.licensing;

public final class LicenseChecker {
    public void checkAccess(final i callback) {
        callback.b();
    }
}
