/*
 * Splash activity that loads a full-screen splash ad and then opens the game's main activity.
 * After requesting phone-state permission it calls fetchSplashAd. The ad's dismiss and skip
 * callbacks go through next(), which shares the canJump flag with onPause and onResume so the jump
 * waits until the activity is in the foreground. A load error jumps at once.
 */
package com.ty.ad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.syvorio.ViewUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class LandSplash extends Activity {
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    //是否可以跳转
    private boolean canJump = false;

    private MMAdSplash mAdSplash = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = ViewUtils.getLayout(this, "activity_splash");
        setContentView(layout);

        // 把当前Activity的context传递给sdk。当申请到权限，之后即可进行获取广告的操作。
        requestPermission();
    }

    /**
     * Loads the ad at once if READ_PHONE_STATE is already granted; otherwise
     * onRequestPermissionsResult loads it after the permission dialog returns.
     */
    private void requestPermission() {
        try {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_PERMISSIONS_CODE);
            } else {
                fetchSplashAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while paused so an ad that finishes in the background only arms the flag through
        // next(), and onResume then performs the jump.
        canJump = false;
    }

    /**
     * Example: with the activity in front, onResume has set canJump to true, so dismissal jumps at
     * once. If the user left through an ad click, onPause cleared the flag, dismissal only sets
     * it, and the next onResume jumps.
     */
    private void next() {
        if (canJump) {
            goDummyHomePage();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so nothing happens here and the flag is
        // just armed for next().
        if (canJump) {
            goDummyHomePage();
        }
        canJump = true;
    }

    /**
     * Resolves the main activity by class name at runtime and finishes this splash so Back does
     * not return to it; if the class cannot be found only the stack trace is printed and the
     * splash stays open.
     */
    void goDummyHomePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    Intent intent = new Intent(LandSplash.this, Class.forName("com.syvorio.MainActivity"));
                    startActivity(intent);
                    finish();
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchSplashAd() {
        //初始化MMAdSplash
        mAdSplash = new MMAdSplash(LandSplash.this, "YOUR_SPLASH_AD_POSITION_ID");
        mAdSplash.onCreate();

        //设置开屏相关参数
        MMAdConfig mSplashAdConfig = new MMAdConfig();
        mSplashAdConfig.supportDeeplink = true;
        mSplashAdConfig.imageHeight = 1920;
        mSplashAdConfig.imageWidth = 1080;
        mSplashAdConfig.viewWidth = 1080;
        mSplashAdConfig.viewHeight = 1920;
        mSplashAdConfig.splashAdTimeOut = 1000;
        //设置开屏所需的activity
        mSplashAdConfig.setSplashActivity(LandSplash.this);
        // Views are found by resource name, so the activity_splash layout must hold
        // splash_container and a slogan_view_group whose background is a ColorDrawable.
        mSplashAdConfig.setSplashContainer((ViewGroup) findViewById(ViewUtils.getId(LandSplash.this, "splash_container")));
        //设置开屏底部颜色
        mSplashAdConfig.sloganColor = ((ColorDrawable) findViewById(getResources().getIdentifier("slogan_view_group", "id", getPackageName())).getBackground()).getColor();
        //加载开屏广告
        mAdSplash.load(mSplashAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            /**
             *  调取失败回调
             *  @param mmAdError 返回MMAdError类型对象，error类通过code和msg
             */
            @Override
            public void onError(MMAdError mmAdError) {
                Log.e("aaa", "开屏错误：" + mmAdError);
                // A failed load bypasses canJump and opens the main activity directly.
                goDummyHomePage();
            }

            /**
             *  调取成功，开屏广告将要展示回调
             */
            @Override
            public void onAdShow() {
                Log.e("aaa", "开屏展示");


            }

            /**
             *  开屏广告关闭回调
             */
            @Override
            public void onAdDismissed() {
                Log.e("aaa", "开屏结束");
                next();
            }


            /**
             * 跳过回调
             */
            @Override
            public void onAdSkip() {
                Log.e("aaa", "开屏跳过");
                next();
            }

            /**
             * 点击回调
             */
            @Override
            public void onAdClicked() {
                Log.e("aaa", "开屏点击");
            }
        });
    }

    private boolean hasNecessaryPMSGranted() {
        // Android 10 (Q) and later count as granted without checking READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code sent from requestPermission is handled, and the ad is fetched
        // whether or not the permission was granted.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            if (hasNecessaryPMSGranted()) {
                fetchSplashAd();
            } else {

                fetchSplashAd();
            }
        }
    }
}
