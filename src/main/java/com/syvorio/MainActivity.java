package com.syvorio;

import android.os.Bundle;

import com.ty.SDKManager;
import com.ty.ad.ADManager;
import com.ty.pay.Pay;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: joins the SDK, pay and ad managers to the running game.
 */
public class MainActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before Pay and ADManager start; MainActivityTest expects SDKManager.mact to be this
        // activity once creation ends.
        SDKManager.mact = this;
        Pay.GetPay().Init(this);
        ADManager.Instance().Init(this);
        ADManager.startBanner();
    }
}
