/*
 * Stand-in for the store's ad mediation SDK (com.xiaomi.ad.mediation), which is not here: a load
 * delivers one ad that shows a plain placeholder and reports through the listener.
 */
package com.xiaomi.ad.mediation.interstitialad;

import android.graphics.Color;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;

import placeholder.AdPlaceholder;

/** A plain interstitial: a full-screen dialog that reports dismissed when it goes. */
public class MMInterstitialAd {

    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final MMAdConfig config;

    MMInterstitialAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdInsertActionListener listener) {
        AdPlaceholder.show(config.activity, null, "插屏广告", Color.rgb(0x6A, 0x1B, 0x9A), new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }

    public void onDestroy() {
        Log.d("MMAd", "interstitial destroyed");
    }
}
