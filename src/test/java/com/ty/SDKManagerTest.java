/*
 * Drives SDKManager's static calls against a running MainActivity: paying, order recovery at
 * login, banner, insert, interstitial and video ads, the privacy and age pages, web jumps and the
 * exit dialogs. Before each test the ad throttles and saved orders are cleared and the game is
 * started. Results are read from the view tree, the latest dialog, started intents, log lines and
 * the messages sent to the game.
 */
package com.ty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cydanex.union.ShadowManager;
import com.syvorio.LawWebviewActivity;
import com.syvorio.MainActivity;
import com.syvorio.ViewUtils;
import com.syvorio.WebActivity;
import com.ty.ad.ADManager;
import com.ty.pay.Pay;
import com.ty.utils.SpUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    /**
     * Built fresh for each test; SDK calls reach it through SDKManager.mact, which MainActivity
     * sets in onCreate.
     */
    private MainActivity game;

    @Before
    public void startTheGame() throws Exception {
        Harness.resetAds();
        PayManager.resetOrderList();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs any work posted while the activity was created, so each test starts from a settled
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Finds the banner by its 横幅广告 label anywhere in the window, so null means no banner is on
     * screen.
     */
    private View banner() {
        return Harness.withText(game.getWindow().getDecorView(), "横幅广告");
    }

    /**
     * Pays before the store has answered: the new order must be the first list entry, shaped
     * productId||cpOrderId, and already saved; index 0 relies on the list being empty beforehand.
     */
    private String payWithoutAnswer(String productId) {
        SDKManager.Pay("cp", productId);
        String order = PayManager.mOrderList.get(0);
        assertTrue(order.startsWith(productId + "||"));
        assertTrue(savedOrders().contains(order));
        return order;
    }

    private static String savedOrders() {
        return SpUtils.getInstance().getStringValue("orderlist");
    }

    @Test
    public void payUnpaidDropsTheOrderSilentlyAndPaidTellsTheGame() {
        String order = payWithoutAnswer("50gold");
        // The cp order id is everything after the first ||; for 50gold||X it is X, which must
        // appear in the store's miUniPay log with product cjjs_60022.
        String cpOrderId = order.substring(order.indexOf("||") + 2);
        assertTrue(Harness.logged("MiCommplatform", "miUniPay cjjs_60022 " + cpOrderId));
        // Idling with no payment marked lets the store answer unpaid: the order leaves the list
        // and the game hears nothing.
        ShadowLooper.idleMainLooper();
        assertTrue(PayManager.mOrderList.isEmpty());
        assertTrue(Harness.unityMessages().isEmpty());

        order = payWithoutAnswer("100gold");
        // Marking the cp id paid before idling makes the answer a success, so the game gets the
        // whole order under IAPSMANAGER and the saved string ends up empty.
        MiCommplatform.getInstance().markPaid(order.substring(order.indexOf("||") + 2));
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("IAPSMANAGER / IAPS_Buy / " + order), Harness.unityMessages());
        assertTrue(PayManager.mOrderList.isEmpty());
        assertEquals("", savedOrders());
    }

    @Test
    public void loginReportsPaidSavedOrdersAndDropsTheRest() {
        MiCommplatform store = MiCommplatform.getInstance();
        // substring(8) drops the eight characters of 50gold|| to leave the bare cp id.
        String paid = "50gold||" + store.generateCpOrderId();
        store.markPaid(paid.substring(8));
        PayManager.addOrderId(paid);
        PayManager.addOrderId("100gold||" + store.generateCpOrderId());
        PayManager.addOrderId("3MKcash20gold||unknown");
        // Only the in-memory list is cleared, so Pay.Init must reload all three orders from
        // preferences.
        PayManager.mOrderList.clear();
        Pay.GetPay().Init(game);
        assertEquals(3, PayManager.mOrderList.size());

        // Login must report only the paid order, under object SDK, and keep it listed until
        // DelOrderId removes it; the issued but unpaid order and the unknown one are dropped.
        SDKManager.Login();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("SDK / IAPS_Buy / " + paid), Harness.unityMessages());
        assertEquals(Collections.singletonList(paid), PayManager.mOrderList);
        ShadowManager.DelOrderId(paid);
        assertTrue(PayManager.mOrderList.isEmpty());
    }

    @Test
    public void bannerShowsAtTheTopHidesShowsAgainAndIsThrottled() {
        SDKManager.ShowBanner();
        ShadowLooper.idleMainLooper();
        View banner = banner();
        View container = (View) banner.getParent();
        // TOP is tested as a bit, so a gravity that also sets a horizontal part still passes.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.TOP);
        SDKManager.HidBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, container.getVisibility());
        SDKManager.DisplayBanner();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, container.getVisibility());

        // Clicking the banner removes it, and the throttle then keeps ShowBanner from bringing it
        // back within the same test.
        banner.performClick();
        assertNull(banner());
        SDKManager.ShowBanner();
        ShadowLooper.idleMainLooper();
        assertNull(banner());
    }

    @Test
    public void refreshBringsTheFirstBannerTenSecondsAfterStart() throws Exception {
        // At nine seconds of looper time no banner may be shown; one more second starts it, and
        // await allows for the load finishing off the main thread.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(banner());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Harness.await(() -> banner() != null);
    }

    @Test
    public void insertHidesTheBannerWhileItShowsAndIsThrottled() {
        SDKManager.ShowBanner();
        ShadowLooper.idleMainLooper();
        View container = (View) banner().getParent();
        // While the insert dialog shows, the banner container is hidden, and a second Insert must
        // not open another dialog.
        SDKManager.Insert();
        ShadowLooper.idleMainLooper();
        Dialog insert = ShadowDialog.getLatestDialog();
        assertNotNull(Harness.withText(insert.getWindow().getDecorView(), "全屏广告"));
        assertEquals(View.GONE, container.getVisibility());
        SDKManager.Insert();
        ShadowLooper.idleMainLooper();
        assertEquals(insert, ShadowDialog.getLatestDialog());

        // Dismissing the insert brings the banner back, but the throttle keeps a new Insert from
        // opening a dialog, so the latest dialog is still the old one.
        insert.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, container.getVisibility());
        SDKManager.Insert();
        ShadowLooper.idleMainLooper();
        assertEquals(insert, ShadowDialog.getLatestDialog());
    }

    @Test
    public void plainInterstitialIsDestroyedWhenDismissed() {
        // FInter opens a dialog labelled 插屏广告, and dismissing it must log interstitial destroyed
        // under MMAd.
        ADManager.FInter();
        ShadowLooper.idleMainLooper();
        Dialog inter = ShadowDialog.getLatestDialog();
        assertNotNull(Harness.withText(inter.getWindow().getDecorView(), "插屏广告"));
        inter.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(Harness.logged("MMAd", "interstitial destroyed"));
    }

    @Test
    public void videoRewardsOnlyWhenWatchedToTheEnd() throws Exception {
        // A second Video while one plays opens nothing new; 15 seconds of looper time counts as
        // watching to the end, so dismissing then sends VideoSeccse, while after resetAds a
        // dismissal at once sends VideoFiled.
        SDKManager.Video();
        ShadowLooper.idleMainLooper();
        Dialog video = ShadowDialog.getLatestDialog();
        SDKManager.Video();
        ShadowLooper.idleMainLooper();
        assertEquals(video, ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        video.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(Harness.unityMessages().contains("SDK / VideoSeccse / "));

        Harness.resetAds();
        SDKManager.Video();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(Harness.unityMessages().contains("SDK / VideoFiled / "));
    }

    @Test
    public void privacyAndAgeHintOpenTheWebViewer() {
        for (String page : new String[]{"privacy.html", "agehint.html"}) {
            if (page.equals("privacy.html")) {
                SDKManager.showPrivacy();
            } else {
                SDKManager.openAgeHint();
            }
            Intent opened = shadowOf(game).getNextStartedActivity();
            assertEquals(LawWebviewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("file:///android_asset/privacy/" + page, opened.getStringExtra("WebViewUrl"));
        }
    }

    @Test
    public void webjumpShowsThatPage() {
        String page = "https://example.com/notice";
        // The page reaches WebActivity through SDKManager.path, which WebActivity copies into
        // WebViewUrl before the viewer's onCreate reads it, so the viewer must stay open and load
        // it.
        SDKManager.webjump(page);
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, opened).setup().get();
        assertFalse(web.isFinishing());
        assertEquals(page, shadowOf((WebView) web.findViewById(ViewUtils.getId(web, "LawWebView"))).getLastLoadedUrl());
    }

    /**
     * Presses the positive button, then idles so work posted by its handler runs before the caller
     * checks the outcome.
     */
    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void exitDialogsExitOnConfirmAndExitextCancels() {
        // Confirming the store's exit dialog must call System.exit and finish the game.
        SDKManager.onExit();
        final AlertDialog storeExit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Harness.exits(() -> click(storeExit)));
        assertTrue(game.isFinishing());

        // Exitext's positive button reads 确定; its neutral button only closes the dialog, and a
        // fresh Exitext still exits on confirm.
        ShadowManager.Exitext();
        AlertDialog exitext = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", exitext.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        exitext.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(exitext.isShowing());
        ShadowManager.Exitext();
        final AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Harness.exits(() -> click(again)));
    }
}
