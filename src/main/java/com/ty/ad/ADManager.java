/*
 * Shows ads through a mediation SDK and reports rewarded-video results to Unity. Init stores the
 * activity, adds a full-screen splash container and loads a splash ad. startBanner then runs a
 * background loop that re-requests a banner after 60 idle seconds. Inter and Video show
 * full-screen interstitial and rewarded-video ads. All methods share static state, so Init must
 * run before any other call: the activity, the banner container, busy flags, and last-request
 * timestamps. Banner, Inter and Video each refuse a new request within 30 seconds of their last
 * one, and an interstitial hides the banner while it is on screen.
 */
package com.ty.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cydanex.union.ShadowManager;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.interstitialad.MMAdInterstitial;
import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import java.util.List;

/**
 * Almost all state is static, so the singleton returned by Instance() only carries the canReward
 * flag for the video callbacks.
 */
public class ADManager {

    /**
     * This default is used when the launching intent carries no "timeout" extra; Init overwrites
     * it before requestAd copies it into the splash config.
     */
    private int timeout = 3000;
    /**
     * Set by Init and read by every ad method and both web-page helpers; until Init runs it is
     * null.
     */
    static Activity mActivity;
    /**
     * The current banner layout, replaced on each Banner UI run; while it is null, DisplayBanner
     * and HidBanner only update isHideBanner.
     */
    static LinearLayout container;


    /**
     * Together with isShowBanner, this feeds getStatus, which stops the polling thread from
     * refreshing the banner while either ad is flagged.
     */
    private static boolean isShowInsert = false;
    private static boolean isShowBanner = false;
    /**
     * Set when Inter or Banner starts a request and cleared only in that request's finishing
     * callbacks, so repeat calls in between return at once.
     */
    private static boolean isShowingInsert = false;
    private static boolean isShowingBanner = false;
    /**
     * Public guard for Video; it stays true from the request until the ad closes, errors or fails
     * to load.
     */
    public static boolean isVedioRunning = false;
    /**
     * Set by HidBanner and cleared by DisplayBanner; while true, the polling loop skips refreshes
     * and the interstitial callbacks leave banner visibility alone.
     */
    private static boolean isHideBanner = false;


    /**
     * Public so callers can assign them before the first request; each request reads the current
     * value when it builds its SDK object.
     */
    public static String BannerID = "YOUR_BANNER_AD_ID";
    public static String InsertID = "YOUR_INSERT_AD_ID";
    public static String VideoID = "YOUR_VIDEO_AD_ID";
    /**
     * Set when a rewarded video plays to the end and consumed in onAdClosed, so a reward is
     * reported at most once per completed video.
     */
    public boolean canReward;

    /**
     * Uptime (elapsedRealtime) of the last banner finish; the polling thread measures its
     * 60-second gap from here.
     */
    private static long lasttime;
    /**
     * Wall-clock times of the last accepted request or finish per ad type; 0 means no request has
     * happened yet.
     */
    private static long mBannerLastVisit;
    private static long mInsertLastVisit;
    private static long mVideoLastVisit;

    /**
     * 30 000 ms, the minimum gap enforced between two accepted requests of the same ad type.
     */
    private static final long DLT_MIN_TIME = 1000 * 30;


    private static ADManager instance;

    /**
     * Lazily creates the single instance on first call; later calls return the same object.
     */
    public static ADManager Instance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }


    /**
     * The order matters: the activity must be stored before InitSplashLayout reads it, and
     * splashContainer and timeout must exist before requestAd puts them into the splash config.
     */
    public void Init(Activity activity) {
        ADManager.mActivity = activity;
        Log.e("aaa", "广告场景初始化:" + ADManager.mActivity);
        ShadowManager.mCurActivity = activity;
        InitSplashLayout();
        // Missing extra falls back to 3000, the same value as the field default.
        timeout = ADManager.mActivity.getIntent().getIntExtra("timeout", 3000);
        mAdSplash = new MMAdSplash(ADManager.mActivity, AD_TAG_ID);
        mAdSplash.onCreate();
        requestAd(); //请求广告
    }

    /**
     * Full-screen holder that the splash ad renders into; created once per InitSplashLayout call.
     */
    LinearLayout splashContainer;

    /**
     * Adds an empty LinearLayout to the activity's content frame, sized with getRealSize, which
     * includes system bar areas. For example, on a 1080x2340 panel the container is 1080x2340,
     * centred.
     */
    public void InitSplashLayout() {
        FrameLayout contentLayout = mActivity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        splashContainer = new LinearLayout(mActivity.getApplication());
        WindowManager wm = mActivity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        // The view is added on the calling thread, so Init has to be called from the UI thread.
        contentLayout.addView(splashContainer, layoutParams);
    }

    private static String AD_TAG_ID = "YOUR_SPLASH_AD_ID";
    private MMAdSplash mAdSplash;

    /**
     * Configures a 1080x1920 splash tied to the activity and splashContainer, then loads it; every
     * listener callback only logs, so no flag or timestamp changes here.
     */
    private void requestAd() {
        MMAdConfig splashAdConfig = new MMAdConfig();
        splashAdConfig.supportDeeplink = true;
        splashAdConfig.imageHeight = 1920;
        splashAdConfig.imageWidth = 1080;
        splashAdConfig.viewWidth = 1080;
        splashAdConfig.viewHeight = 1920;
        splashAdConfig.splashAdTimeOut = timeout;
        splashAdConfig.setSplashActivity(mActivity);
        splashAdConfig.setSplashContainer(splashContainer);
        mAdSplash.load(splashAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdSkip() {
                Log.d("bbb", "onAdSkip: " + "开屏跳过");
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d("bbb", "onError: " + "开屏错误" + mmAdError.externalErrorCode);

            }

            @Override
            public void onAdShow() {
                Log.d("bbb", "onAdSkip: " + "开屏正在展示");

            }

            @Override
            public void onAdClicked() {
                Log.d("bbb", "onAdSkip: " + "开屏点击");
            }

            @Override
            public void onAdDismissed() {
                Log.d("bbb", "onAdSkip: " + "开屏结束");
            }
        });
    }

    /**
     * Returns null until Init has run, which is why both web-page helpers check it.
     */
    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Opens the local privacy page in a web-view activity launched by class name within this
     * package; the page path travels in the "WebViewUrl" extra, and nothing happens before Init.
     */
    public static void startPrivacy() {
        Activity activity = ADManager.getActivity();
        if (activity != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("WebViewUrl", "file:///android_asset/privacy/privacy.html");
            mIntent.setClassName(activity.getPackageName(), "com.syvorio.LawWebviewActivity");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        }
    }

    /**
     * Same launch as startPrivacy, but with the age-hint page.
     */
    public static void openAgeHint() {
        Log.d("Manager", "openAgeHint");
        Activity activity = ADManager.getActivity();
        if (activity != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("WebViewUrl", "file:///android_asset/privacy/agehint.html");
            mIntent.setClassName(activity.getPackageName(), "com.syvorio.LawWebviewActivity");
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(mIntent);
        }
    }

    /**
     * After a 10-second delay, it starts a thread that shows one banner and then polls every 2
     * seconds. The delay is posted with new Handler(), which binds to the calling thread's Looper,
     * so the caller needs one. Each call starts another never-ending thread.
     */
    public static void startBanner() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Banner();
                        lasttime = SystemClock.elapsedRealtime();
                        while (true) {
                            // Refreshes only when no banner or interstitial is flagged, the user
                            // has not hidden the banner, and over 60 s have passed since lasttime.
                            // For example, if a banner is dismissed at uptime 100 s, the next
                            // refresh fires on the first 2-second tick after 160 s.
                            if (!ADManager.getStatus() && !isHideBanner) {
                                if (SystemClock.elapsedRealtime() - lasttime > 60 * 1000) {
                                    // Flags the banner as busy before calling Banner, so following
                                    // ticks skip until a banner callback clears isShowBanner.
                                    setStatus(true);
                                    Banner();
                                }
                            }
                            try {
                                // Interruption is only printed; the loop keeps running.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }, 1000 * 10);
    }

    /**
     * True while either a banner or an interstitial is flagged as showing.
     */
    public static boolean getStatus() {
        return isShowBanner || isShowInsert;
    }

    /**
     * Sets isShowBanner to true whatever the argument is.
     */
    public static void setStatus(boolean b) {
        isShowBanner = true;
    }

    /**
     * Requests and shows one banner at the top centre of the content frame. It returns early if a
     * banner request is still open or if the last one was under 30 s ago. Every finishing path
     * (dismiss, render fail, empty list, load error) clears both banner flags and restarts both
     * timers.
     */
    public static void Banner() {
        if (isShowingBanner == true)
            return;
        long curtime = System.currentTimeMillis();
        Log.d("Manager", "last visit time:" + mBannerLastVisit + " curtime:" + curtime + " result:" + (curtime - mBannerLastVisit > DLT_MIN_TIME));
        // A stored time later than now, from a clock set back, also passes. Example: last visit at
        // 10:00:00 and now 10:00:20 gives 20 000 ms, not over 30 000, so it returns; at 10:00:31
        // it proceeds.
        if (mBannerLastVisit == 0 || mBannerLastVisit > curtime || curtime - mBannerLastVisit > DLT_MIN_TIME) {
            mBannerLastVisit = curtime;
        } else {// 展示时间未到
            return;
        }
        // Flags are set before posting to the UI thread, so a second call in the meantime hits the
        // early return.
        isShowingBanner = true;
        isShowBanner = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.removeAllViews();
                }
                FrameLayout contentLayout = mActivity.findViewById(Window.ID_ANDROID_CONTENT);
                container = new LinearLayout(mActivity);
                WindowManager wm = mActivity.getWindowManager();
                Display display = wm.getDefaultDisplay();
                Point point = new Point();
                // getSize excludes system decoration, unlike the getRealSize used for the splash
                // container.
                display.getSize(point);
                int screenWidth = point.x;

                // Sizes are converted from dp to pixels, then the view gets 65% of the width and
                // 24 px less height. Scale follows screen width against a 1920 base. Example: at
                // density 3 with a 2340-px-wide display, 950 dp becomes 2850 px, the width 1852
                // px, the height 270−24 = 246 px, and the scale 0.7×1.21875 ≈ 0.853.
                float bannerwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 950, mActivity.getResources().getDisplayMetrics());
                float bannerheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, mActivity.getResources().getDisplayMetrics());
                float deWidth = screenWidth / 1920.0f;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        (int) (bannerwidth * 0.65f), (int) bannerheight - 24);
                layoutParams.gravity = Gravity.CENTER | Gravity.TOP;
                container.setScaleX(0.7f * deWidth);
                container.setScaleY(0.7f * deWidth);
                contentLayout.addView(container, layoutParams);
                MMAdBanner mAdBanner = new MMAdBanner(mActivity, BannerID);
                mAdBanner.onCreate();
                // The new container starts empty, so the SDK renders the banner into a bare
                // layout.
                container.removeAllViews();
                MMAdConfig bannerAdConfig = new MMAdConfig();
                bannerAdConfig.supportDeeplink = true;
                bannerAdConfig.imageWidth = 640; //广告图片宽度
                bannerAdConfig.imageHeight = 320;  //广告图片高度
                bannerAdConfig.viewWidth = 600; // 广告宽度
                bannerAdConfig.viewHeight = 90; // 广告高度
                bannerAdConfig.setBannerContainer(container);
                bannerAdConfig.setBannerActivity(mActivity);
                mAdBanner.load(bannerAdConfig, new MMAdBanner.BannerAdListener() {
                    @Override
                    public void onBannerAdLoaded(List<MMBannerAd> ads) {
                        // Only the first ad of the list is shown; a null or empty list ends the
                        // request just like a load error.
                        if (ads != null && ads.size() > 0) {
                            final MMBannerAd bannerAd = ads.get(0);
                            bannerAd.show(new MMBannerAd.AdBannerActionListener() {
                                @Override
                                public void onAdShow() {
                                    Log.e("aaa", "BanneronAdShow");
                                }

                                @Override
                                public void onAdClicked() {
                                    Log.e("aaa", "BanneronAdClicked");
                                }

                                @Override
                                public void onAdDismissed() {
                                    Log.e("aaa", "BanneronAdDismissed");
                                    // Destroying the ad and restarting both timers lets the
                                    // polling thread request the next banner 60 s after this
                                    // dismissal.
                                    bannerAd.destroy();
                                    mBannerLastVisit = System.currentTimeMillis();
                                    lasttime = SystemClock.elapsedRealtime();
                                    isShowingBanner = false;
                                    isShowBanner = false;

                                }

                                @Override
                                public void onAdRenderFail(int i, String s) {
                                    Log.e("aaa", "Banner加载错误:" + i + "///" + s);
                                    lasttime = SystemClock.elapsedRealtime();
                                    mBannerLastVisit = System.currentTimeMillis();
                                    isShowingBanner = false;
                                    isShowBanner = false;
                                }
                            });
                        } else {
                            Log.e("aaa", "list  null");
                            lasttime = SystemClock.elapsedRealtime();
                            mBannerLastVisit = System.currentTimeMillis();
                            isShowingBanner = false;
                            isShowBanner = false;
                        }
                    }

                    @Override
                    public void onBannerAdLoadError(MMAdError mmAdError) {
                        Log.e("aaa", "Banner加载错误:" + mmAdError.errorMessage);
                        lasttime = SystemClock.elapsedRealtime();
                        mBannerLastVisit = System.currentTimeMillis();
                        isShowingBanner = false;
                        isShowBanner = false;
                    }
                });
            }
        });
    }

    /**
     * Clearing isHideBanner lets the polling loop and interstitial callbacks manage the banner
     * again; the visibility change is posted to the UI thread.
     */
    public static void DisplayBanner() {
        isHideBanner = false;
        if (container != null) {
            Log.e("aaa", "Banner展示");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * GONE takes the banner out of layout as well as out of sight, and isHideBanner stops
     * refreshes until DisplayBanner runs.
     */
    public static void HidBanner() {
        isHideBanner = true;
        if (container != null) {
            Log.e("aaa", "Banner隐藏");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.clearAnimation();
                    container.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Loads and shows a standard interstitial with a fixed ID. It uses no gate, flag or timestamp,
     * so each call sends a new request; callbacks only log, and a dismissed ad is destroyed.
     */
    public static void FInter() {
        Log.d("aaa", "Inter:mActivity" + mActivity);
        MMAdInterstitial mMAdInterstitial = new MMAdInterstitial(mActivity, "YOUR_INTERSTITIAL_AD_ID");
        mMAdInterstitial.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 450;
        mmAdConfig.viewHeight = 300;
        mmAdConfig.setInsertActivity(mActivity);
        mMAdInterstitial.load(mmAdConfig, new MMAdInterstitial.InsertAdListener() {
            @Override
            public void onInsertAdLoaded(List<MMInterstitialAd> list) {
                // Shows only the first loaded ad; an empty or null list is ignored silently.
                if (list != null && list.size() > 0) {
                    final MMInterstitialAd interstitialAd = list.get(0);
                    interstitialAd.show(new MMInterstitialAd.AdInsertActionListener() {
                        @Override
                        public void onAdShow() {

                            Log.e("aaa", "插屏onAdShow");
                        }

                        @Override
                        public void onAdClicked() {

                            Log.e("aaa", "插屏onAdClicked");
                        }

                        @Override
                        public void onAdDismissed() {

                            Log.e("aaa", "插屏onAdDismissed");
                            interstitialAd.onDestroy();
                        }

                        @Override
                        public void onAdRenderFail(int i, String s) {
                            Log.e("aaa", "插屏onAdRenderFail" + i + "///" + s);
                        }
                    });
                }
            }

            @Override
            public void onInsertAdLoadError(MMAdError mmAdError) {
                Log.e("aaa", "插屏onInsertAdLoadError" + mmAdError.errorCode + "///" + mmAdError.errorMessage);
            }
        });
    }

    /**
     * Loads and shows a full-screen interstitial with the same busy flag and 30-second gate as
     * Banner. While it is on screen, the banner is hidden and isShowInsert keeps the polling
     * thread from refreshing it. The banner is made visible again when the ad closes or fails to
     * render.
     */
    public static void Inter() {
        if (isShowingInsert == true)
            return;
        long curtime = System.currentTimeMillis();
        if (mInsertLastVisit == 0 || mInsertLastVisit > curtime || curtime - mInsertLastVisit > DLT_MIN_TIME) {
            mInsertLastVisit = curtime;
        } else {// 展示时间未到
            return;
        }
        // isShowInsert makes getStatus true, pausing banner refreshes until a callback below
        // clears it.
        isShowInsert = true;
        isShowingInsert = true;
        Log.d("aaa", "FullInter:mActivity" + mActivity);
        final MMAdFullScreenInterstitial mMAdFullScreenInterstitial = new MMAdFullScreenInterstitial(mActivity, InsertID);
        mMAdFullScreenInterstitial.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.setInsertActivity(mActivity);
        mMAdFullScreenInterstitial.load(mmAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                if (mmFullScreenInterstitialAd != null) {

                    mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                                                                          @Override
                                                                          public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                                              Log.e("aaa", "插屏onAdShow");
                                                                              // The banner is touched only when the user has not
                                                                              // hidden it and a banner is flagged as showing, so a
                                                                              // banner hidden on purpose stays hidden.
                                                                              if (!isHideBanner)
                                                                                  if (isShowBanner && ADManager.container != null) {
                                                                                      ADManager.container.setVisibility(View.GONE);
                                                                                  }
                                                                          }

                                                                          @Override
                                                                          public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

                                                                              Log.e("aaa", "插屏onAdClicked");
                                                                          }

                                                                          @Override
                                                                          public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                                              Log.e("aaa", "插屏onAdVideoComplete");

                                                                          }

                                                                          @Override
                                                                          public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                                              Log.e("aaa", "插屏onAdClosed");
                                                                              // The gate restarts at close time, so the next
                                                                              // interstitial can come 30 s after this one is
                                                                              // dismissed.
                                                                              mInsertLastVisit = System.currentTimeMillis();
                                                                              isShowingInsert = false;
                                                                              isShowInsert = false;
                                                                              if (!isHideBanner)
                                                                                  if (isShowBanner && ADManager.container != null) {
                                                                                      ADManager.container.setVisibility(View.VISIBLE);
                                                                                  }
                                                                          }

                                                                          @Override
                                                                          public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                                                                              Log.e("aaa", "插屏onAdVideoSkipped");
                                                                          }

                                                                          @Override
                                                                          public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                                                                              Log.e("aaa", "插屏onAdRenderFail");
                                                                              // Clears the flags without updating
                                                                              // mInsertLastVisit, so the gate still counts from
                                                                              // the time of the request.
                                                                              isShowingInsert = false;
                                                                              isShowInsert = false;
                                                                              if (!isHideBanner)
                                                                                  if (isShowBanner && ADManager.container != null) {
                                                                                      ADManager.container.setVisibility(View.VISIBLE);
                                                                                  }
                                                                          }
                                                                      }

                    );
                    mmFullScreenInterstitialAd.showAd(mActivity);
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.e("aaa", "插屏onInsertAdLoadError" + mmAdError.errorCode + "///" + mmAdError.errorMessage);
                // A load error frees both flags; the request time already stored still applies to
                // the 30-second gate.
                isShowInsert = false;
                isShowingInsert = false;
            }
        });
    }

    /**
     * Synchronized on the class so two concurrent callers cannot both pass the isVedioRunning
     * check. Unity learns the outcome only when a loaded video is closed: "VideoSeccse" if it
     * played to the end, else "VideoFiled". Load errors and play errors send nothing and only free
     * the guard.
     */
    public static synchronized void Video() {
        if (isVedioRunning == true)
            return;
        long curtime = System.currentTimeMillis();
        // Same 30-second gate as Banner and Inter, with its own timestamp.
        if (mVideoLastVisit == 0 || mVideoLastVisit > curtime || curtime - mVideoLastVisit > DLT_MIN_TIME) {
            mVideoLastVisit = curtime;
        } else {// 展示时间未到
            return;
        }
        isVedioRunning = true;
        final MMAdRewardVideo adRewardVideo = new MMAdRewardVideo(mActivity, VideoID);
        adRewardVideo.onCreate();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        // Reward count, reward name and user id are fixed values passed to the SDK.
        mmAdConfig.rewardCount = 5;//激励视频奖励的数量
        mmAdConfig.rewardName = "金币";//激励视频奖励的名称
        mmAdConfig.userId = "test1234";//用户在开发者体系里的唯一识别码
        mmAdConfig.setRewardVideoActivity(mActivity);
        adRewardVideo.load(mmAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                            Log.e("aaa", "onAdShown");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            Log.e("aaa", "onAdShown");
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                            isVedioRunning = false;
                            Log.e("aaa", "视频播放失败:" + mmAdError.errorCode + "****" + mmAdError.errorMessage);
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            Log.e("aaa", "onAdVideoComplete");
                            // Completion, not onAdReward, decides whether the close callback
                            // reports success.
                            Instance().canReward = true;
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            // The gate restarts at close time, so another video can be requested
                            // 30 s later.
                            mVideoLastVisit = System.currentTimeMillis();
                            if (Instance().canReward) {
                                Log.e("aaa", "VideoSeccse");
                                UnityPlayer.UnitySendMessage("SDK", "VideoSeccse", "");
                                // Reset after sending so the next video must complete again before
                                // it reports success.
                                Instance().canReward = false;
                            } else {
                                Log.e("aaa", "VideoFiled");
                                UnityPlayer.UnitySendMessage("SDK", "VideoFiled", "");
                            }
                            // Cleared last, after Unity has been told the result, so a new Video
                            // call is accepted only once this one is fully settled.
                            isVedioRunning = false;
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                            // Only logged; the reward decision rests on canReward.
                            Log.e("aaa", "奖励发放");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            Log.e("aaa", "onAdVideoSkipped");
                        }
                    });
                    mmRewardVideoAd.showAd(mActivity);
                }

            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.e("aaa", "视频加载失败:" + mmAdError.errorCode + "****" + mmAdError.errorMessage);
                // No message is sent to Unity on a load error; only the guard is released.
                isVedioRunning = false;
            }
        });

    }
}
