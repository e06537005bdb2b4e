package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.syvorio.MainActivity;
import com.ty.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GoogleARCoreTest {

    @Test
    public void setsUpTheAdSdkAndShowsItsAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleARCore.getInstance().init(app);
        GoogleARCore.getInstance().init(game);
        // The init log must be absent at 1999 ms and present one millisecond later, which pins the
        // delay to exactly two seconds.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        // The expected appid is the package name's MD5 as 32 upper-case hex digits; %032X keeps
        // leading zeros that BigInteger drops.
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(app.getPackageName().getBytes(StandardCharsets.UTF_8))));
        String init = "init appid=" + md5 + " appkey=Google";
        assertTrue(!Harness.logged("UnityPlayer", init));
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(Harness.logged("UnityPlayer", init));

        GoogleARCore.recordBannerLog();
        // The banner placeholder carries the word that UnityPlayer.showImage puts on its view,
        // searched for anywhere under the content view.
        assertNotNull(Harness.withText(game.findViewById(android.R.id.content), "广告"));
        GoogleARCore.recordInsertLog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("超级驾驶", GoogleARCore.getAppName(app));
    }
}
