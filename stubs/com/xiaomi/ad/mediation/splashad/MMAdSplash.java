/*
 * Stand-in for the store's ad mediation SDK (com.xiaomi.ad.mediation), which is not here: a load
 * delivers one ad that shows a plain placeholder and reports through the listener.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import placeholder.AdPlaceholder;

/** The splash shows in the config's container, in its slogan colour, for splashAdTimeOut ms. */
public class MMAdSplash extends MMAdLoader {

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onError(MMAdError error);

        void onAdDismissed();
    }

    public MMAdSplash(Context context, String tagId) {
        super(context, tagId);
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int color = config.sloganColor != 0 ? config.sloganColor : Color.rgb(0xEF, 0x6C, 0x00);
                Runnable close = AdPlaceholder.show(config.activity, config.container, "开屏广告", color, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
                listener.onAdShow();
                handler.postDelayed(close, config.splashAdTimeOut);
            }
        });
    }
}
