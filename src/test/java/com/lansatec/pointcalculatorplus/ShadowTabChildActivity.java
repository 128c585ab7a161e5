package com.lansatec.pointcalculatorplus;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from its own field, which only its test API sets; an
 * activity that LocalActivityManager starts inside a tab activity or activity group got its parent from
 * Activity.attach, as on a device. This shadow answers that parent when the test API set none.
 */
@Implements(Activity.class)
public class ShadowTabChildActivity extends ShadowActivity {
    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
    }
}
