/*
 * Stand-in for androidx.multidex.MultiDex, which the registries here don't serve. The app's
 * minSdkVersion is 21, where the framework itself loads every dex file, so there is nothing to do.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
