/*
 * Keeps a single shared, lazily created helper that holds one Activity and uses it to show a
 * privacy prompt. Init must run before any other method, because every method reads mActivity and
 * would throw a NullPointerException without it. OpenInter hands a fixed web address to whatever
 * app handles the VIEW action. ShowUseAgree inflates the privacy_dialog layout into a dialog that
 * cannot be cancelled, 300dp wide, which only its btn_close button dismisses.
 */
package com.syvorio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class AgreeManager {
    static private AgreeManager instance;

    static public AgreeManager Instance() {
        if (instance == null) {
            instance = new AgreeManager();
        }
        return instance;
    }

    /**
     * Set only by Init. The singleton keeps this reference until Init is called again with another
     * activity.
     */
    public Activity mActivity;

    public void Init(Activity ac) {
        this.mActivity = ac;
    }

    // 开始协议详情
    public void OpenInter() {
        Intent OpenBrowser = new Intent("android.intent.action.VIEW");
        OpenBrowser.setData(Uri.parse("http://www.privacy-site.example/privacy.jsp"));
        // ACTION_VIEW with an http Uri normally resolves to a browser. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        mActivity.startActivity(OpenBrowser);
    }

    //隐私协议。
    public void ShowUseAgree(){
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        final View view = inflater.inflate(getR("layout",
                "privacy_dialog"), null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setTitle("");
        // Size and background are changed after show(), on the window the dialog already uses, so
        // they replace the size it was first shown with.
        final AlertDialog dialog = builder.show();
        final WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = dip2px(300.0f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A transparent window background hides the default dialog frame, so only the inflated
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(p);
        // btn_close must exist in privacy_dialog, or btn is null and the next line throws. Without
        // it the dialog could never be closed, since it is not cancelable.
        Button btn = (Button) view.findViewById(getR("id", "btn_close"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    public int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example 1dp at density
        // 2.625 gives 3.125 and then 3.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getR(String type, String name) {
        Resources res = mActivity.getResources();
        String pkgName = mActivity.getPackageName();
        // Returns 0 when the package has no resource of that type and name.
        return res.getIdentifier(name, type, pkgName);
    }
}
