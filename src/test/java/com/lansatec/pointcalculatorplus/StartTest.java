/*
 * Starts Entry_MainTabView directly and checks that the activity stays on top while its start
 * clears the static licenceValid flag.
 */
package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class StartTest {

    @Test
    public void mainTabViewRunsTheLicenceCheckWhichRefuses() {
        // Set to true first, so the assertion below shows that the start itself cleared it.
        Entry_MainTabView.licenceValid = true;
        TestSupport host = TestSupport.startWith(new Intent(RuntimeEnvironment.getApplication(), Entry_MainTabView.class));
        assertTrue(host.activity() instanceof Entry_MainTabView);
        assertFalse(Entry_MainTabView.licenceValid);
    }
}
