/*
 * Shows one legal page, whose URL comes from the "WebViewUrl" intent extra, full-screen in a
 * WebView with a close image and a loading spinner. isLoadableUrl decides what may load both at
 * start and for clicked links: http, https, or files under /android_asset/. When the page title
 * reports that it cannot be opened, openAssetsHtml switches to the bundled asset page whose name
 * matches a keyword in the current URL. Every key press is consumed, so the close image is the
 * only way to leave.
 */
package com.syvorio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LawWebviewActivity extends Activity {
    private WebView webview;
    private ImageView WebViewClose;
    private ProgressBar WebViewLoading;
    private  String url =  "" ;
    /**
     * Cache for isAllScreenDevice. The first call computes the result and later calls return it.
     */
    private volatile boolean mHasCheckAllScreen;
    private volatile boolean mIsAllScreenDevice;

    private class LawWebViewClient extends WebViewClient {
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("LawWebviewActivity", "page end:" + url);
            // Hides the spinner once any page, including a fallback asset page, has finished
            // loading.
            WebViewLoading.setVisibility(View.INVISIBLE);
        }
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("LawWebviewActivity", "Page begin:" + url);
        }
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links that fail the check are swallowed by returning true. Allowed ones load in this
            // same WebView.
            if (!isLoadableUrl(url)) {
                return true;
            }
            view.loadUrl(url);
            return false;
        }
    }

    private static boolean isLoadableUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        if ("file".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            return path != null && path.startsWith("/android_asset/") && !path.contains("..");
        }
        return false;
    }
    // 网页打不开时改为加载assets中对应的本地页面
    private void openAssetsHtml() {
        if (!url.contains("serviceagreement")) {
            if (url.contains("childrenPrivacy")) {
                this.url = "file:///android_asset/privacy/childrenPrivacy.html";
            } else if (url.contains("privacy")) {
                this.url = "file:///android_asset/privacy/privacy.html";
            } else if (url.contains("permission")) {
                this.url = "file:///android_asset/privacy/permission.html";
            }
        } else {
            this.url = "file:///android_asset/privacy/serviceagreement.html";
        }
        this.webview.loadUrl(this.url);
    }
    public boolean isAllScreenDevice() {
        if (this.mHasCheckAllScreen) {
            return this.mIsAllScreenDevice;
        }
        this.mHasCheckAllScreen = true;
        this.mIsAllScreenDevice = false;
        // Below Lollipop the device is reported as not all-screen without measuring.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return this.mIsAllScreenDevice;
        }
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return this.mIsAllScreenDevice;
        }
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        float width;
        float height;
        // Orders the sides so width is always the shorter one, making the ratio the same in either
        // orientation.
        if (point.x < point.y) {
            width = (float) point.x;
            height = (float) point.y;
        } else {
            width = (float) point.y;
            height = (float) point.x;
        }
        // Example: 1080x2340 gives 2.17, so it counts as all-screen. 1080x1920 gives 1.78, so it
        // does not.
        if (height / width >= 1.97f) {
            this.mIsAllScreenDevice = true;
        }
        return this.mIsAllScreenDevice;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before content is set, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ViewUtils.getLayout(this, "app_law_view"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hides the status and navigation bars. The sticky flag hides them again after the user
        // swipes them into view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.onCreate(savedInstanceState);
        if (isAllScreenDevice()) {
            ((RelativeLayout) findViewById(ViewUtils.getId(this, "LawWebView_PhoneBangHeight"))).setVisibility(View.VISIBLE);
        }
        this.webview =(WebView)findViewById(ViewUtils.getId(this, "LawWebView"));
        this.WebViewClose =(ImageView)findViewById(ViewUtils.getId(this, "WebViewClose"));
        this.WebViewLoading =(ProgressBar)findViewById(ViewUtils.getId(this, "WebViewLoading"));
        this.WebViewClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LawWebviewActivity.this.finish();
            }
        });
        WebSettings settings = this.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        // String concatenation turns a missing extra into "null", which has no scheme, so
        // isLoadableUrl rejects it and the activity finishes.
        this.url = "" + getIntent().getStringExtra("WebViewUrl");
        if ("".equals(savedInstanceState) || !isLoadableUrl(this.url)) {
            finish();
        } else {
            this.webview.loadUrl(this.url);
        }
        this.webview.setWebViewClient(new LawWebViewClient());
        this.webview.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                Log.i("LawWebviewActivity", "onReceivedTitle  " + title);
                // The title is matched against the Chinese text for "web page cannot be opened".
                // When it matches, the same document is loaded from the app's assets instead.
                if (!TextUtils.isEmpty(title) && title.contains("网页无法打开")) {
                    LawWebviewActivity.this.openAssetsHtml();
                }
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key means the back key does nothing here.
        return true;
    }
}
