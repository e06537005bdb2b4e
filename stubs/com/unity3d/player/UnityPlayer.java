/*
 * Stand-in for Unity's UnityPlayer: the engine and the game are not here. UnitySendMessage is the
 * game's receiving end and logs each message under the tag "Unity", which nothing else uses, so that
 * a run can read what the game got; the show and init calls (tag "UnityPlayer") are a plain
 * placeholder ad that reports through the DataCallback.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import placeholder.AdPlaceholder;

public class UnityPlayer {

    private static final String TAG = "UnityPlayer";

    /**
     * Unlike Unity, which passes the message to the named object's method, this stub only logs it.
     */
    public static void UnitySendMessage(String object, String method, String arg) {
        Log.i("Unity", object + " / " + method + " / " + arg);
    }

    public static void initApp(Application application) {
        Log.d(TAG, "initApp " + application);
    }

    public static void initContext(Activity activity) {
        Log.d(TAG, "initContext " + activity);
    }

    public static void init(Activity activity, Bundle bundle) {
        Log.d(TAG, "init appid=" + bundle.getString("appid") + " appkey=" + bundle.getString("appkey"));
    }

    public static void showImage(Activity activity, final LinearLayout layout, Bundle bundle, final DataCallback callback) {
        final View view = AdPlaceholder.view(activity, "广告", Color.rgb(0x28, 0x35, 0x93));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.removeView(view);
                callback.result(DataListener.CLOSE);
            }
        });
        layout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        callback.result(DataListener.OPEN);
    }

    public static void showJpeg(Activity activity, Bundle bundle, DataCallback callback) {
        showFull(activity, "插屏广告", Color.rgb(0x4E, 0x34, 0x2E), callback);
    }

    public static void showV(Activity activity, Bundle bundle, DataCallback callback) {
        showFull(activity, "视频广告", Color.rgb(0x2E, 0x7D, 0x32), callback);
    }

    private static void showFull(Activity activity, String word, int color, final DataCallback callback) {
        AdPlaceholder.show(activity, null, word, color, new Runnable() {
            @Override
            public void run() {
                callback.result(DataListener.CLOSE);
            }
        });
        callback.result(DataListener.OPEN);
    }
}
