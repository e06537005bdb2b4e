/*
 * Drives the consent screen that the manifest names as launcher: its three linked pages, what 同意
 * does with and without the tick box, the path a returning user takes, and 关闭. Consent lives in
 * the FIRST flag of SHARE_APP_TAG preferences, and granted consent leads to a logo screen, a
 * filled Pay uid and then com.ty.ad.LandSplash.
 */
package com.syvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ty.App;
import com.ty.Harness;
import com.ty.pay.Pay;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen from the manifest's launch intent and fails first if the launcher is
     * another activity, so every test here also checks the manifest.
     */
    private Agreement launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Agreement.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Agreement.class, launcher).setup().get();
    }

    /**
     * Consent counts as given once FIRST is false; a missing key reads as true, so a fresh install
     * has not agreed.
     */
    private boolean agreed() {
        return !app.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).getBoolean("FIRST", true);
    }

    @Test
    public void consentScreenLinksOpenTheThreePages() throws Exception {
        assertTrue(app instanceof App);
        assertEquals(app, App.getApplication());
        Agreement agreement = launch();
        TextView text = agreement.findViewById(ViewUtils.getId(agreement, "agreement_text"));
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // getSpans returns the links in no set order, so they are sorted by start offset to line
        // them up with titles and pages by index.
        Arrays.sort(links, Comparator.comparingInt(spanned::getSpanStart));
        String[] titles = {"隐私政策", "应用权限说明", "用户协议"};
        String[] pages = {"privacy.html", "permission.html", "serviceagreement.html"};
        for (int i = 0; i < links.length; i++) {
            int start = spanned.getSpanStart(links[i]);
            int end = spanned.getSpanEnd(links[i]);
            assertEquals(titles[i], spanned.subSequence(start, end).toString());
            assertEquals(Color.RED, spanned.getSpans(start, end, ForegroundColorSpan.class)[0].getForegroundColor());
            assertEquals(1, spanned.getSpans(start, end, UnderlineSpan.class).length);
            links[i].onClick(text);
            Intent opened = shadowOf(agreement).getNextStartedActivity();
            assertEquals(LawWebviewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("file:///android_asset/privacy/" + pages[i], opened.getStringExtra("WebViewUrl"));
        }
        // Checked after the loop, so with fewer than three links the loop passes and this line
        // fails; with more than three, titles[3] throws inside the loop first.
        assertEquals(3, links.length);
    }

    @Test
    public void okWithTheBoxUntickedOnlyAlerts() throws Exception {
        Agreement agreement = launch();
        Harness.tap(agreement, "同意");
        // With the box left clear, 同意 only raises an alert titled 隐私政策: FIRST stays true and no
        // activity starts.
        assertEquals("隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(agreed());
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }

    @Test
    public void okWithTheBoxTickedStoresConsentSignsInAndOpensTheSplash() throws Exception {
        Agreement agreement = launch();
        ((CheckBox) agreement.findViewById(ViewUtils.getId(agreement, "check_agree"))).setChecked(true);
        Harness.tap(agreement, "同意");
        assertTrue(agreed());
        assertGoesToTheSplash(agreement);
    }

    @Test
    public void cancelledLoginIsRetriedAndStillOpensTheSplash() throws Exception {
        // The next login answers with code -12, which the test name calls a cancelled login; the
        // returning-user path must then still end at the splash with a uid set.
        MiCommplatform.getInstance().answerNextLogin(-12);
        returningUserGoesStraightToTheSplash();
    }

    @Test
    public void returningUserGoesStraightToTheSplash() throws Exception {
        // Writing FIRST false before launch plays a user who agreed earlier, so the screen moves
        // on with no tap.
        app.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
        assertGoesToTheSplash(launch());
    }

    private void assertGoesToTheSplash(Agreement agreement) {
        // Runs the work queued by consent or launch before the view state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, agreement.findViewById(ViewUtils.getId(agreement, "agreement_click")).getVisibility());
        View root = agreement.findViewById(ViewUtils.getId(agreement, "agreement_root"));
        // The consent area is gone and the root now shows the logo_t drawable, so the screen has
        // turned into the logo screen.
        assertEquals(ViewUtils.getDrawable(agreement, "logo_t"), shadowOf(root.getBackground()).getCreatedFromResId());
        assertNotNull(Pay.GetPay().uid);
        // Moving the looper clock 5.9 seconds starts nothing; 0.1 more, 6 seconds in all, must
        // start LandSplash and finish this screen, which pins the delay between 5900 and 6000 ms
        // after the first idle.
        ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(agreement).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("com.ty.ad.LandSplash", shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void closeExitsTheApp() throws Exception {
        final Agreement agreement = launch();
        // Harness.exits turns System.exit into an exception, so true means the 关闭 tap asked the
        // process to exit; the screen must also be finishing.
        assertTrue(Harness.exits(() -> Harness.tap(agreement, "关闭")));
        assertTrue(agreement.isFinishing());
    }
}
