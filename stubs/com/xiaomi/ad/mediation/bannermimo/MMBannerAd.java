/*
 * Stand-in for the store's ad mediation SDK (com.xiaomi.ad.mediation), which is not here: a load
 * delivers one ad that shows a plain placeholder and reports through the listener.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;

import placeholder.AdPlaceholder;

/** A banner shows in the config's container until the player taps it away. */
public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final MMAdConfig config;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        AdPlaceholder.show(config.activity, config.container, "横幅广告", Color.rgb(0x15, 0x65, 0xC0), new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        });
        listener.onAdShow();
    }

    public void destroy() {
        Log.d("MMAd", "banner destroyed");
    }
}
