package com.lansatec.pointcalculatorplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class DiaryTest {

    private TestSupport openDiary(int country) {
        TestSupport.configure(country, 0, 20);
        TestSupport.acceptPrompts();
        TestSupport host = TestSupport.launch();
        host.tab("diary");
        return host;
    }

    @Test
    public void explore() {
        TestSupport host = openDiary(3);
        System.out.println(host.describe());
    }
}
