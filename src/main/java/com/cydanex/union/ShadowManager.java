/*
 * Handles leaving the game, and either path ends the process. Exitext builds its own
 * confirm/cancel dialog on the UI thread of mCurActivity. Exit instead lets the Xiaomi game
 * center's miAppExit show the prompt, and ends the process only when the returned code is 10001.
 * Exit does nothing while mCurActivity is null, but Exitext expects it to be set already.
 * DelOrderId forwards to PayManager.removeOrderIdInfo, which drops one entry from the
 * pending-order list and saves the list.
 */
package com.cydanex.union;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.ty.PayManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class ShadowManager {

    /**
     * Activity whose UI thread and main looper both exit paths use; a caller outside this class
     * must assign it.
     */
    public static Activity mCurActivity;
    /**
     * Holds the dialog last shown by Exitext so the cancel handler can dismiss it and then clear
     * the reference.
     */
    private static AlertDialog mAlertDialog;

    public static void Exitext() {
        Log.d("UnionSDK", "Exit Enter");
        final Activity context = mCurActivity;
        // A dialog must be built and shown on the UI thread, so the work is posted there whatever
        // thread calls Exitext.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("退出游戏");
                dialog.setMessage("您确定退出游戏吗?");
                dialog.setCancelable(false);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                        // Queues a kill of this process by its pid on the main looper, one second
                        // later.
                        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                //关闭整个应用
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 1000);
                    }
                });
                // This later call replaces the earlier setCancelable(false), so the dialog is
                // built cancelable.
                dialog.setCancelable(true);
                dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.dismiss();
                        mAlertDialog = null;
                    }
                });
                // show() both displays the dialog and returns it, so the field is set in the same
                // step.
                mAlertDialog = dialog.show();
            }
        });

    }

    public static void DelOrderId(String orderid) {
        PayManager.removeOrderIdInfo(orderid);
    }

    public static void Exit(){

        Log.d("UnionSDK", "Exit Enter!!");
        if(mCurActivity!=null) {
            final Activity context = mCurActivity;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The SDK shows its own exit prompt and reports the outcome through the code
                    // passed to onExit.
                    MiCommplatform.getInstance().miAppExit(context, new OnExitListner() {
                        @Override
                        public void onExit(int code) {
                            // 10001: user confirmed exit
                            if (code == 10001) {
                                // Finishes the current activity first and then ends the VM; the
                                // activity is read from the static field, not from the captured
                                // context.
                                mCurActivity.finish();
                                System.exit(0);
                                new Handler(mCurActivity.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        //关闭整个应用
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                }, 1000);

                            }
                        }
                    });
                }
            });
        }
    }
}
