/*
 * Checks the second consent screen, which shows its two links as in-app dialogs instead of web
 * pages and goes straight to MainActivity once consent is stored in the same FIRST flag.
 */
package com.syvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ty.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class Agreement_DYTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linksOpenThePrivacyAndPermissionDialogs() {
        Agreement_DY screen = Robolectric.buildActivity(Agreement_DY.class).setup().get();
        TextView text = screen.findViewById(ViewUtils.getId(screen, "agreement_text"));
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Links are sorted by start offset so index 0 is 隐私政策 and index 1 is 权限说明; the count is
        // checked before the loop so a missing link fails at once.
        Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
        String[] titles = {"隐私政策", "权限说明"};
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            // Each click must open a new dialog whose view tree holds the matching title, and its
            // btn_close must dismiss it before the next link is tried.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(Harness.withText(dialog.getWindow().getDecorView(), titles[i]));
            dialog.findViewById(ViewUtils.getId(screen, "btn_close")).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void okStoresConsentAndOpensTheGame() {
        Agreement_DY screen = Robolectric.buildActivity(Agreement_DY.class).setup().get();
        // One tap on 同意 with nothing ticked first must set FIRST false, start MainActivity and
        // finish this screen.
        Harness.tap(screen, "同意");
        assertFalse(app.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getBoolean("FIRST", true));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returningUserGoesStraightToTheGame() {
        // FIRST is written false before the activity is built, so its start-up already opens the
        // game without any tap.
        app.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
        Agreement_DY screen = Robolectric.buildActivity(Agreement_DY.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeExitsTheApp() {
        final Agreement_DY screen = Robolectric.buildActivity(Agreement_DY.class).setup().get();
        // The 关闭 tap must reach System.exit, which Harness.exits catches as an exception and
        // reports as true.
        assertTrue(Harness.exits(() -> Harness.tap(screen, "关闭")));
        assertTrue(screen.isFinishing());
    }
}
