/*
 * Checks the in-app web viewer: which WebViewUrl values it loads, which make it finish at once,
 * which links its WebViewClient refuses, and when it shows the LawWebView_PhoneBangHeight bar.
 */
package com.syvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LawWebviewActivityTest {

    /**
     * A null url leaves the extra out entirely, so the viewer sees no WebViewUrl at all rather
     * than an empty one.
     */
    private static LawWebviewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LawWebviewActivity.class);
        if (url != null) {
            intent.putExtra("WebViewUrl", url);
        }
        return Robolectric.buildActivity(LawWebviewActivity.class, intent).setup().get();
    }

    private static WebView webView(LawWebviewActivity viewer) {
        return viewer.findViewById(ViewUtils.getId(viewer, "LawWebView"));
    }

    @Test
    public void loadsAllowedPagesAndClosesOnWebViewClose() {
        for (String url : new String[]{"file:///android_asset/privacy/privacy.html", "http://example.com/a", "https://example.com/b"}) {
            LawWebviewActivity viewer = open(url);
            assertFalse(url, viewer.isFinishing());
            assertEquals(url, shadowOf(webView(viewer)).getLastLoadedUrl());
        }
        LawWebviewActivity viewer = open("file:///android_asset/privacy/permission.html");
        viewer.findViewById(ViewUtils.getId(viewer, "WebViewClose")).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void finishesOnAMissingOrForbiddenUrlAndBlocksForbiddenLinks() {
        // Each must finish the viewer: no url, a file url outside the assets, one that climbs out
        // of the asset folder with .., and a javascript url; String.valueOf labels the null case.
        for (String url : new String[]{null, "file:///data/data/x.html", "file:///android_asset/../secret", "javascript:alert(1)"}) {
            assertTrue(String.valueOf(url), open(url).isFinishing());
        }
        LawWebviewActivity viewer = open("https://example.com/");
        WebView web = webView(viewer);
        // True from shouldOverrideUrlLoading means the client keeps the file link from loading;
        // false for the https link lets it load, which the last loaded url confirms.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///sdcard/x.html"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void showsTheBarOnlyOnATallScreen() {
        LawWebviewActivity viewer = open("https://example.com/");
        assertEquals(View.GONE, viewer.findViewById(ViewUtils.getId(viewer, "LawWebView_PhoneBangHeight")).getVisibility());
        // The first viewer runs with the default screen qualifiers and hides the bar; after
        // switching to a 360 by 760 dp screen, a newly built viewer must show it.
        RuntimeEnvironment.setQualifiers("w360dp-h760dp");
        viewer = open("https://example.com/");
        assertEquals(View.VISIBLE, viewer.findViewById(ViewUtils.getId(viewer, "LawWebView_PhoneBangHeight")).getVisibility());
    }
}
