/*
 * Static entry points for the game, each forwarding to Pay, ADManager or ShadowManager. webjump
 * also stores a path and opens a web activity, so mact must be set before it is called. Login only
 * triggers Pay.CheckPay.
 */
package com.ty;

import android.app.Activity;
import android.content.Intent;

import com.cydanex.union.ShadowManager;
import com.ty.ad.ADManager;
import com.ty.pay.Pay;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class SDKManager {

    public static Activity mact;
    public static String path;

    public static void Login() {
        Pay.CheckPay();
    }

    /**
     * cpID is not passed on; only id reaches Pay.
     */
    public static void Pay(String cpID, String id) {
        Pay.GetPay().Pay(id);
    }

    public static void ShowBanner() {
        ADManager.Banner();
    }

    public static void DisplayBanner(){
        ADManager.DisplayBanner();
    }

    public static void HidBanner() {
        ADManager.HidBanner();
    }

    public static void Insert() {
        ADManager.Inter();
    }

    public static void Video(){
        ADManager.Video();
    }

    /**
     * The path is stored before the activity starts, so it is already set when the activity opens.
     * The class is looked up by name at runtime; if it is absent, the error is logged and nothing
     * starts.
     */
    public static void webjump(String path) {
        SDKManager.path = path;
            try {
                Intent intent = new Intent(mact, Class.forName("com.syvorio.WebActivity"));
                MiCommplatform.getInstance().onUserAgreed(mact);
                mact.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
    }

    public static void showPrivacy(){
        ADManager.startPrivacy();
    }

    /**
     * Uses the SDK-driven exit prompt rather than the dialog built by ShadowManager.Exitext.
     */
    public static void onExit() {
        ShadowManager.Exit();
    }

    public static void  openAgeHint() {
        ADManager.openAgeHint();
    }
}
