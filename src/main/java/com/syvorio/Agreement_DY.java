/*
 * Shows a simpler first-launch agreement screen with two blue underlined links that open local
 * dialog layouts instead of web pages. It uses the same preferences file and "FIRST" key as
 * Agreement, so agreeing in either activity skips both afterwards. OKbtn stores the flag without
 * any checkbox check and, like a returning user's onCreate, starts MainActivity and finishes.
 * ShowUseAgree picks a layout from the link type and shows it in a dialog that cannot be
 * cancelled, which only its btn_close button closes.
 */
package com.syvorio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Agreement_DY extends Activity {
    SharedPreferences setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setting = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        // A missing value reads as true, so a fresh install shows the screen.
        Boolean user_first = this.setting.getBoolean("FIRST", true);
        Log.e("aaa","进入初始化");
        // The layout is set even when the user already agreed, because startMainActivity only
        // navigates away afterwards.
        setContentView(getR("layout", "agreement_dy"));
        setText();

        if (!user_first) {//如果之前同意了，就直接进入主界面
            startMainActivity();
        }
    }
    /**
     * Resolves through the overridden getResources below and returns 0 if the named resource does
     * not exist.
     */
    public int getR(String type, String name) {
        Resources res = getResources();
        String pkgName = getPackageName();
        return res.getIdentifier(name, type, pkgName);
    }
    void setText() {
        TextView LinkTextView = (TextView) findViewById(this.getResources().getIdentifier("agreement_text", "id", this.getPackageName()));
        Log.e("aaa","LinkTextView:"+LinkTextView);
        Log.e("aaa","getClickableSpan:"+getClickableSpan());
        LinkTextView.setText(getClickableSpan());//为TextView设置点击事件
        LinkTextView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }


    /**
     * Character offsets with the end index excluded. Changing the sentence before a title requires
     * recomputing the ranges.
     */
    private SpannableString getClickableSpan() {
        SpannableString spanStr = new SpannableString("   欢迎来到《出租车驾驶模拟》，我们非常重视您的个人信息保护，在进入游戏前，请您阅读并同意我们的《隐私政策》《权限说明》，同意才可以进入游戏哦!");

        //隐私政策
        spanStr.setSpan(new UnderlineSpan(), 50, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) { // 点击处理
                // Type 2 shows the privacy_dialog layout.
                ShowUseAgree(2);
            }
        }, 50, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.BLUE), 50, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //权限说明
        spanStr.setSpan(new UnderlineSpan(), 56, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) { // 点击处理
                // Type 3 shows the permission_dialog layout.
                ShowUseAgree(3);
            }
        }, 56, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.BLUE), 56, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
    /*******************点击同意按钮*********************/
    public void OKbtn(View view) {
            // Tapping agree always records acceptance; this screen has no checkbox to require.
            this.setting.edit().putBoolean("FIRST", false).commit();
            startMainActivity();
    }
    /*******************点击关闭按钮*********************/
    public void Closebtn(View view) {
        this.finish();
        // Ends the whole process, not only this activity.
        System.exit(0);
    }
    private void startMainActivity() {
        try {
            // The class is loaded by name. If it is missing, the stack trace is printed and this
            // screen stays open.
            Intent intent = new Intent(this, Class.forName("com.syvorio.MainActivity"));
            startActivity(intent);
            this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * agree_dialog is the layout for type 1 and for every type with no case, such as 0.
     */
    public void ShowUseAgree(int type) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(getR("layout", "agree_dialog"), null);
        switch (type) {
            case 1:
                view  = inflater.inflate(getR("layout", "agree_dialog"), null);
                break;
            case 2:
                view = inflater.inflate(getR("layout", "privacy_dialog"), null);
                break;
            case 3:
                view = inflater.inflate(getR("layout", "permission_dialog"), null);
                break;
            default:
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        final WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is 300dp converted to pixels, for example 450px at density 1.5. It is applied
        // after show() so it changes the window already on screen.
        p.width = dip2px(300.0f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(p);
        // Each of agree_dialog, privacy_dialog and permission_dialog needs a btn_close, or btn is
        // null and this throws. The dialog is not cancelable, so this button is the only way out.
        Button btn = (Button) view.findViewById(getR("id", "btn_close"));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
