/*
 * Checks that App.initSdk calls its callback before returning, and that App.initAdConfig logs the
 * ad SDK's success message under tag aaa once the main looper has run.
 */
package com.ty;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void initSdkCallsBack() {
        final boolean[] called = {false};
        App.initSdk(Robolectric.setupActivity(Activity.class), () -> called[0] = true);
        assertTrue(called[0]);
    }

    @Test
    public void initAdConfigSetsUpTheAdSdk() {
        App.initAdConfig();
        ShadowLooper.idleMainLooper();
        assertTrue(Harness.logged("aaa", "广告sdk初始化成功"));
    }
}
