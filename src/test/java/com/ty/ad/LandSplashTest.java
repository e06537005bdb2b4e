/*
 * Drives the LandSplash activity under Robolectric through both answers to the READ_PHONE_STATE
 * check. Whether the permission is refused or already granted, the splash placeholder appears in
 * splash_container only after posted main-looper work runs. On refusal the test also follows the
 * splash to its timed close and the start of MainActivity.
 */
package com.ty.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.syvorio.MainActivity;
import com.syvorio.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LandSplashTest {

    @Test
    public void refusedPhoneStateStillShowsTheSplashThenOpensTheGame() {
        LandSplash splash = Robolectric.buildActivity(LandSplash.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(splash).getNextStartedActivity(); // the permission request
        ViewGroup container = splash.findViewById(ViewUtils.getId(splash, "splash_container"));
        // Nothing is loaded while the request is unanswered, so the container stays empty until
        // the result arrives.
        assertEquals(0, container.getChildCount());

        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The splash load is posted to the main looper, so it must be drained before the container
        // has a child.
        ShadowLooper.idleMainLooper();
        int slogan = ((ColorDrawable) splash.findViewById(ViewUtils.getId(splash, "slogan_view_group")).getBackground()).getColor();
        // The placeholder is painted in the config's slogan colour, so matching the
        // slogan_view_group background shows that colour reached the ad.
        assertEquals(slogan, ((ColorDrawable) container.getChildAt(0).getBackground()).getColor());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A further second of looper time lets the delayed close run, which empties the container
        // and opens the game.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0, container.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedPhoneStateLoadsTheSplashWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LandSplash splash = Robolectric.buildActivity(LandSplash.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) splash.findViewById(ViewUtils.getId(splash, "splash_container"))).getChildCount());
    }
}
