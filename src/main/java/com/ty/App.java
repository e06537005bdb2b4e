/*
 * Application subclass that stores itself in the static myApp on creation, installs MultiDex and
 * runs the game-center setup in InitSDK. initAdConfig starts the ad SDK with myApp, so it depends
 * on onCreate having run first. initSdk calls the given callback at once, on the caller's thread.
 */
package com.ty;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class App extends Application {


    /**
     * Single-method hook that initSdk invokes synchronously.
     */
    public interface CallBack {
        void callback();
    }


    public static App myApp;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that static helpers such as getApplication and initAdConfig
        // see the instance.
        myApp = this;

        MultiDex.install(this);

        InitSDK();

    }

    public static App getApplication() {
        return myApp;
    }

    public static void InitSDK() {

        // Turns off the game center's payment check before the app info is built.
        MiCommplatform.setNeedCheckPayment(false);

        MiAppInfo miAppInfo = new MiAppInfo();
        miAppInfo.setAppId("YOUR_MI_APP_ID");
        miAppInfo.setAppKey("YOUR_MI_APP_KEY");

    }



    public static void initAdConfig() {
        MIMOAdSdkConfig config = new MIMOAdSdkConfig(false, false);
        // Success and failure are reported only through the log; the int passed to onFailed is the
        // SDK's error code.
        MiMoNewSdk.init(myApp, "YOUR_MI_APP_ID", "逃出银河系", config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e("aaa","广告sdk初始化成功");
            }
            @Override
            public void onFailed(int i) {
                Log.e("aaa","广告sdk初始化失败:" + i);
            }
        });
    }

    public static void initSdk(Activity act, CallBack callBack) {
        callBack.callback();
    }
}
