/*
 * Gates the game behind a first-launch privacy agreement screen. The "FIRST" flag in the
 * "SHARE_APP_TAG" preferences decides the path: a returning user goes straight into the SDK
 * agreement call, ad setup and startMainActivity, and a new user sees text whose three red
 * underlined titles open local legal pages in LawWebviewActivity. OKbtn only continues when the
 * check_agree box is ticked, and it stores the agreement before taking the same path as a
 * returning user. startMainActivity covers the screen with a logo, runs the Pay login, and six
 * seconds after the login callback replaces itself with the splash activity.
 */
package com.syvorio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.App;
import com.ty.pay.Pay;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class Agreement extends Activity {
    /**
     * Set in onCreate and read by jump(), so jump only works once an Agreement has been created.
     */
    static Agreement instance;
    LinearLayout agreeView=null;
    FrameLayout agreementRoot = null;
    SharedPreferences setting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        this.setting = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored value counts as a first launch.
        Boolean user_first = this.setting.getBoolean("FIRST", true);

        int layout = this.getResources().getIdentifier("agreement", "layout", this.getPackageName());
        setContentView(layout);
        int root = this.getResources().getIdentifier("agreement_root", "id", this.getPackageName());
        agreementRoot = (FrameLayout) findViewById(root);
        int id = this.getResources().getIdentifier("agreement_click", "id", this.getPackageName());
        agreeView = (LinearLayout) findViewById(id);
        setText();

        // The layout is still inflated in this case, because startMainActivity() changes
        // agreementRoot and agreeView and needs them to exist.
        if (!user_first) {//如果之前同意了，就直接设置一些参数
            // This sequence matches the one in OKbtn. Keep the two paths in step when changing
            // what happens after agreement.
            MiCommplatform.getInstance().onUserAgreed(this);
            App.initAdConfig();
            startMainActivity();
        }
    }
    void setText() {
        TextView LinkTextView = (TextView) findViewById(this.getResources().getIdentifier("agreement_text", "id", this.getPackageName()));
        LinkTextView.setText(getClickableSpan());//为TextView设置点击事件
        LinkTextView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }
    /**
     * The setSpan ranges are fixed character offsets into this string, with the end index
     * excluded. Any edit to the text before a title shifts the titles and requires new offsets.
     */
    private SpannableString getClickableSpan() {
        SpannableString spanStr = new SpannableString("   欢迎来到《超级驾驶》，我们非常重视您的个人信息保护，在进入游戏前，请阅读并同意我们的《隐私政策》《应用权限说明》《用户协议》同意才可以进入游戏!\n在您使用游戏服务的过程中，我们可能会申请【设备识别码、mac地址、imei、机型、品牌、App包名、App版本号、设备分辨率及像素密度、网络连接状态、接入网络的方式和类型、IP地址等】以此来评估与游戏与您的设备之间的兼容性，以便提供顺畅的游戏服务。\n上述权限均不会默认或强制开启收集信息。");
        //隐私政策
        spanStr.setSpan(new UnderlineSpan(), 46, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) { // 点击处理
                // Type 1 opens the privacy.html asset page.
                ShowUseAgree(1);
            }
        }, 46, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 46, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //应用权限说明
        spanStr.setSpan(new UnderlineSpan(), 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) { // 点击处理
                // Type 3 opens the permission.html asset page.
                ShowUseAgree(3);
            }
        }, 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议
        spanStr.setSpan(new UnderlineSpan(), 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) { // 点击处理
                // Type 0 opens the serviceagreement.html asset page.
                ShowUseAgree(0);
            }
        }, 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.RED), 60, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
    /*******************点击同意按钮*********************/
    public void OKbtn(View view) {
        int ck = this.getResources().getIdentifier("check_agree", "id", this.getPackageName());
        CheckBox Agree_check = (CheckBox) findViewById(ck);
        if (Agree_check.isChecked()) {
            // commit() writes synchronously, so the flag is stored before the SDK call and the
            // navigation that follow.
            this.setting.edit().putBoolean("FIRST", false).commit();
            MiCommplatform.getInstance().onUserAgreed(this);
            App.initAdConfig();
            startMainActivity();
        } else {//如果没有勾选
            showPrivacyAlert();
        }
    }
    /**
     * Holds the prompt that is currently shown, so its OK button can dismiss it and clear the
     * reference. Each tap while the box is unticked builds a new dialog and overwrites this field.
     */
    private AlertDialog mAlertDialog = null;

    private void showPrivacyAlert(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("隐私政策");
        dialogBuilder.setMessage("请先阅读并同意《用户协议》和《隐私政策》!");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                mAlertDialog = null;
            }
        });
        mAlertDialog = dialogBuilder.create();
        mAlertDialog.show();
    }
    /*******************点击关闭按钮*********************/
    public void Closebtn(View view) {
        this.finish();
        // finish() alone would only close this screen. System.exit then ends the whole process.
        System.exit(0);
    }
    private void startMainActivity() {
        int ck = this.getResources().getIdentifier("logo_t", "drawable",this.getPackageName());
        // Replaces the agreement screen with the logo_t drawable and hides the agreement panel, so
        // only the logo shows while login and the delay run.
        agreementRoot.setBackgroundResource(ck);
        agreeView.setVisibility(View.GONE);
        Pay.GetPay().mActivity = this;
        Pay.GetPay().Login(new Pay.Callback()
        {
            @Override
            public void handle() {
                // The Handler is bound to the main looper, so the Runnable runs on the UI thread
                // whatever thread calls handle().
                Handler handler = new Handler(getMainLooper());
                // Starts the splash 6000 ms, that is six seconds, after the login callback, not
                // after this method is called.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The class is loaded by name. If it cannot be found, the stack trace
                            // is printed and this activity stays on the logo screen.
                            Intent main = new Intent(Agreement.this, Class.forName("com.ty.ad.LandSplash"));
                            startActivity(main);
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }, 6000);
            }
        });
    }
    /**
     * Maps a link type to an asset page and opens it in LawWebviewActivity. Any type other than 0
     * to 3 returns without starting anything.
     */
    public void ShowUseAgree(int type){
        Intent intent = new Intent();
        Log.d("Privacy", "openAgreementDetails:" + type);
        switch (type) {
            case 0:
                intent.putExtra("WebViewUrl", "file:///android_asset/privacy/serviceagreement.html");
                break;
            case 1:
                intent.putExtra("WebViewUrl", "file:///android_asset/privacy/privacy.html");
                break;
            case 2:
                break;
            case 3:
                intent.putExtra("WebViewUrl", "file:///android_asset/privacy/permission.html");
                break;
            default:
                return;
        }
        intent.setClassName(Agreement.this.getPackageName(), "com.syvorio.LawWebviewActivity");
        // FLAG_ACTIVITY_NEW_TASK starts the page in a new task when none matches it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    void jump(){
        Log.e("aaa","进入跳转");
        // Runs through the static instance on the UI thread, so it can be called from any thread
        // once onCreate has run. Before that, instance is null and this throws.
        instance.runOnUiThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Log.e("aaa","进入主线程");
                    Intent main = new Intent(Agreement.instance, Class.forName("com.syvorio.WebActivity"));
                    instance.startActivity(main);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }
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
