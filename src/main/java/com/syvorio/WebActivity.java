package com.syvorio;

import android.os.Bundle;

import com.ty.SDKManager;

/**
 * Shows the page that SDKManager.webjump set, in the app's web viewer.
 */
public class WebActivity extends LawWebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads WebViewUrl; a null path makes the viewer
        // finish.
        getIntent().putExtra("WebViewUrl", SDKManager.path);
        super.onCreate(savedInstanceState);
    }
}
