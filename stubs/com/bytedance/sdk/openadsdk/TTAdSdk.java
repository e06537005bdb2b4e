/*
 * Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which is not here.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
