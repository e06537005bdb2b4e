/*
 * Checks that starting MainActivity registers it as SDKManager.mact and reloads the orders saved
 * under orderlist, then that banner and exit calls reach its screen.
 */
package com.syvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ty.Harness;
import com.ty.PayManager;
import com.ty.SDKManager;
import com.ty.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void gameActivityJoinsTheSdkCallsAndLoadsTheSavedOrders() throws Exception {
        Harness.resetAds();
        PayManager.mOrderList.clear();
        // Saved orders form one string joined by &, so this value must load back as two entries in
        // order; the in-memory list is cleared first so only saved entries can appear.
        SpUtils.getInstance().setStringValue("orderlist", "50gold||a1&100gold||b2");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(game, SDKManager.mact);
        assertEquals(Arrays.asList("50gold||a1", "100gold||b2"), PayManager.mOrderList);

        SDKManager.ShowBanner();
        ShadowLooper.idleMainLooper();
        assertNotNull(Harness.withText(game.getWindow().getDecorView(), "横幅广告"));
        SDKManager.onExit();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
