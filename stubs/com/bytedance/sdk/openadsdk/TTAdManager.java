/*
 * Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk), which is not here. It asks for no
 * permission of its own: the app asks for what it needs itself.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
        Log.d("TTAdSdk", "requestPermissionIfNecessary");
    }
}
