package com.lansatec.pointcalculatorplus;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SDK 34+ ActivityThread.performLaunchActivity (used by LocalActivityManager / ActivityGroup)
 * asks the package manager for the SDK-sandbox package, which Robolectric 4.18.1 does not support.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
