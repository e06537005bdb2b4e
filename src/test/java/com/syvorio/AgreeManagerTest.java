/*
 * Checks that AgreeManager, bound to a running MainActivity, shows a privacy dialog that its
 * btn_close dismisses, and that OpenInter asks the system to view the online privacy page.
 */
package com.syvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgreeManagerTest {

    @Test
    public void showsThePrivacyDialogAndOpensTheOnlinePage() {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        AgreeManager.Instance().Init(game);
        AgreeManager.Instance().ShowUseAgree();
        // getLatestDialog returns the dialog shown most recently, which here is the one
        // ShowUseAgree opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewUtils.getId(game, "btn_close")).performClick();
        assertFalse(dialog.isShowing());

        // The browser intent is read from the game activity's shadow because AgreeManager was
        // bound to that activity by Init, not to the dialog.
        AgreeManager.Instance().OpenInter();
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.privacy-site.example/privacy.jsp", browser.getDataString());
    }
}
