/*
 * Stand-in for the store's sign-in and billing service (com.xiaomi.gamecenter.sdk), which is not
 * here. Answers come later on the main thread, as the service's do. Sign-in answers 0 with an
 * account, unless a test's own call to answerNextLogin gave another code for the next attempt.
 * Billing answers unpaid: a payment ends in cancel (-18004) and an order query in TRADE_CLOSED,
 * unless a test's own call to markPaid made that order paid; an order id that this service never
 * gave out is an error.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static MiCommplatform instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> orderIds = new HashSet<>();
    private final Set<String> paidOrderIds = new HashSet<>();
    private final String uid = UUID.randomUUID().toString();
    private int nextLoginCode;

    public static void setNeedCheckPayment(boolean needCheckPayment) {
        Log.d(TAG, "setNeedCheckPayment " + needCheckPayment);
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.d(TAG, "onUserAgreed");
    }

    /** For a test's own call only: the next sign-in attempt ends with this code, and no account. */
    public void answerNextLogin(int code) {
        nextLoginCode = code;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = nextLoginCode;
        nextLoginCode = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, code == 0 ? new MiAccountInfo(uid) : null);
            }
        });
    }

    public synchronized String generateCpOrderId() {
        String orderId = UUID.randomUUID().toString().replace("-", "");
        orderIds.add(orderId);
        return orderId;
    }

    /** For a test's own call only: the player has paid this order. */
    public synchronized void markPaid(String cpOrderId) {
        paidOrderIds.add(cpOrderId);
    }

    private synchronized boolean isPaid(String cpOrderId) {
        return paidOrderIds.contains(cpOrderId);
    }

    private synchronized boolean isKnown(String cpOrderId) {
        return orderIds.contains(cpOrderId);
    }

    /**
     * Unlike the service, this shows no payment screen, and it succeeds only for orders a test
     * marked paid.
     */
    public void miUniPay(Activity activity, final MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        Log.d(TAG, "miUniPay " + buyInfo.getProductCode() + " " + buyInfo.getCpOrderId());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(isPaid(buyInfo.getCpOrderId()) ? 0 : -18004);
            }
        });
    }

    public void queryOrderStatus(final String cpOrderId, final QueryOrderCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPaid(cpOrderId)) {
                    callback.queryResult("TRADE_SUCCESS");
                } else if (isKnown(cpOrderId)) {
                    callback.queryResult("TRADE_CLOSED");
                } else {
                    callback.onError(-1);
                }
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
