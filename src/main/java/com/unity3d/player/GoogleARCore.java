/*
 * Requests banner and full-screen displays from UnityPlayer, identifying the app by an MD5 hash of
 * its package name. init(Application) must run before init(Activity), which passes the stored
 * Application to UnityPlayer.initApp and then, two seconds later, initializes the context and the
 * SDK. The static recordBannerLog and recordInsertLog entry points run on the current activity's
 * UI thread and do nothing until an activity is set. The callbacks pass on only CLOSE, to close().
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.security.MessageDigest;

public class GoogleARCore {

    /**
     * Created on the first getInstance call; the static entry points all go through it.
     */
    private static GoogleARCore mSelf;
    private Activity mActivity;
    private Application mApplication;
    private static final String CHANNELID = "Google";
        /**
         * Guards the one-time setup in init(Activity). It is never reset, so later calls only
         * replace mActivity.
         */
        private boolean isActive = false;

    /**
     * Concatenates the toString of every non-empty argument, hashes the UTF-8 bytes and returns 32
     * uppercase hex digits; a null argument throws from toString.
     */
    public static String MD5(Object... src) {
        String encoded = "";
        for (Object item : src) {
            if (StringNotNull(item.toString())) {
                encoded += item;
            }
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(encoded.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(2 * digest.length);
            for (byte b : digest) {
                // Masking turns a negative byte such as -1 into 255 ("ff"). Values below 0x10 get
                // a leading zero: 0x0A becomes "a" from toHexString, is padded to "0a" and is
                // uppercased to "0A".
                int val = b & 0xff;
                if (val < 0x10)
                    sb.append("0");
                sb.append(Integer.toHexString(val));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
    }

    /**
     * Returns false as soon as any argument is null or empty; with no arguments it returns true.
     */
    public static boolean StringNotNull(String... src) {
        for (String string : src) {
            if (string == null || "".equals(string)) {
                return false;
            }
        }
        return true;
    }

    private String getAPPId(Activity activity) {
        return  GoogleARCore.MD5(activity.getPackageName());
    }

    /**
     * Returns null when the package info or the label resource cannot be read, for example when
     * labelRes is 0 because the label is a literal string.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static GoogleARCore getInstance() {
        if (mSelf == null) {
            mSelf = new GoogleARCore();
        }
        return mSelf;
    }

    public static void recordBannerLog() {
        getInstance().showBanner();
    }

    public static void recordInsertLog() {
        getInstance().showInsert();
    }

    // region Google

    private void showBanner() {
        // Does nothing until init(Activity) or setCurActivity has set an activity.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds a full-size LinearLayout over the content view, with its children
                    // centered at the top, and hands it to showImage as the container.
                    FrameLayout contentView = mActivity.findViewById(android.R.id.content);
                    LinearLayout linearLayout = new LinearLayout(mActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    linearLayout.setGravity(Gravity.CENTER | Gravity.TOP);
                    contentView.addView(linearLayout, params);

                    Point p = new Point();
                    Display d = mActivity.getWindowManager().getDefaultDisplay();
                    int bannerWidth;
                    d.getSize(p);
                    if (mActivity.getResources().getConfiguration().orientation ==
                            Configuration.ORIENTATION_PORTRAIT) {
                        bannerWidth = p.x;
                    } else {
                        bannerWidth = p.x * 2 / 3;
                    }
                    int bannerHeight = Math.round(bannerWidth / 6.4f);

                    Bundle bundle = new Bundle();
                    // appid is the MD5 of the package name, the same value that init sends to
                    // UnityPlayer.init.
                    bundle.putString("appid", getAPPId(mActivity));
                    bundle.putString("posid", "123");
                    bundle.putString("appkey", "Google");
                    UnityPlayer.showImage(mActivity, linearLayout, bundle, new DataCallback() {
                        @Override
                        public void result(DataListener dataListener) {
                            // Only CLOSE is acted on; the other DataListener values are ignored.
                            if (dataListener == DataListener.CLOSE) {
                                close();
                            }
                        }
                    });
                }
            }
            );
        }
    }

    private void showInsert() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("appid", getAPPId(mActivity));
                    bundle.putString("posid", "124");
                    bundle.putString("appkey", "Google");
                    UnityPlayer.showJpeg(mActivity, bundle, new DataCallback() {
                        @Override
                        public void result(DataListener dataListener) {
                            if (dataListener == DataListener.CLOSE) {
                                close();
                            }
                        }
                    });
                }
            }
            );
        }
    }

    private void showVideoInner() {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("appid", getAPPId(mActivity));
                    bundle.putString("posid", "125");
                    bundle.putString("appkey", "Google");
                    UnityPlayer.showV(mActivity, bundle, new DataCallback() {
                        @Override
                        public void result(DataListener dataListener) {
                            if (dataListener == DataListener.CLOSE) {
                                close();
                            }
                        }
                    });
                }
            }
            );
        }
    }

    // endregion

    public void close() {
    }

    /**
     * mActivity is replaced on every call, but the setup below runs only once because of isActive.
     */
    public void init(Activity context) {
        mActivity = context;
        if (isActive)
            return;
        isActive = true;
        UnityPlayer.initApp(mApplication);
        final Activity activity = context;
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("ARCore","ARCore init");
                // initContext gets the activity captured on the first call, while UnityPlayer.init
                // reads mActivity when the delay ends, which may be a later activity.
                UnityPlayer.initContext(activity);
                Bundle bundle = new Bundle();
                bundle.putString("appid", getAPPId(activity));
                bundle.putString("appkey", "Google");
                UnityPlayer.init(mActivity, bundle);
                Log.d("ARCore","ARCore check finish!");
            }
        }, 2000);
    }

    public void init(Application application) {
        mApplication = application;
    }

    /**
     * Lets the show methods target a new foreground activity without repeating init.
     */
    public void setCurActivity(Activity activity) {
        mActivity = activity;
    }
}
