/*
 * Stand-in for the store's ad mediation SDK (com.xiaomi.ad.mediation), which is not here: a load
 * delivers one ad that shows a plain placeholder and reports through the listener.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** What every ad kind here shares: its position id, and a later delivery on the main thread. */
public abstract class MMAdLoader {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final String tagId;

    protected MMAdLoader(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
        Log.d("MMAd", getClass().getSimpleName() + " created for " + tagId);
    }
}
