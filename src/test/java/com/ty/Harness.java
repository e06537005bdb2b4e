package com.ty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the game's messages, taps by label, a trapped System.exit, fresh ad throttles. */
public final class Harness {

    /**
     * A SecurityException subclass so checkExit can throw it unchecked and exits() can tell it
     * from other SecurityExceptions.
     */
    private static class ExitCalled extends SecurityException {
    }

    /** The messages that the UnityPlayer stand-in got, as "object / method / arg". */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Only lines under the Unity tag count as messages to the game.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    public static View withText(View view, String text) {
        // contentEquals also matches styled or spanned text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(Activity activity, String label) {
        // Throws NullPointerException when no view carries the label; idling afterwards lets work
        // posted by the click run.
        withText(activity.getWindow().getDecorView(), label).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the action with System.exit turned into an exception; true if it asked to exit. */
    public static boolean exits(Runnable action) {
        // checkPermission allows everything, so the manager can later be removed; only exit is
        // refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            action.run();
            return false;
        } catch (RuntimeException e) {
            // A click handler may wrap the exit, so the whole cause chain is searched.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) {
                    return true;
                }
            }
            throw e;
        } finally {
            // Always removed, so code after this call exits normally again.
            System.setSecurityManager(null);
        }
    }

    /** ADManager's throttles count real time and outlive a test: start each test with none shown. */
    public static void resetAds() throws Exception {
        // Zero last-shown times read as long ago, so no throttle blocks the next ad.
        for (String name : new String[]{"mBannerLastVisit", "mInsertLastVisit", "mVideoLastVisit", "lasttime"}) {
            set(name, 0L);
        }
        for (String name : new String[]{"isShowInsert", "isShowBanner", "isShowingInsert", "isShowingBanner", "isVedioRunning", "isHideBanner"}) {
            set(name, false);
        }
        set("container", null);
    }

    private static void set(String name, Object value) throws Exception {
        // Field names must match ADManager's statics; a rename fails here with
        // NoSuchFieldException.
        Field field = Class.forName("com.ty.ad.ADManager").getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Waits for another thread's work, idling the main looper, for at most ten seconds. */
    public static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 tries of 50 ms give the ten-second limit.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked again so success on the last try is not reported as a timeout.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
