/*
 * Stand-in for the licence library's checker callback (the Play Store licensing service is the host and
 * can't be had here). Only the three methods that LicenseCallback implements.
 */
package com.android.vending.licensing;

public interface i {
    /** The licence is valid. */
    void a();

    /** The licence is refused. */
    void b();

    /** The check failed with an application error. */
    void c();
}
