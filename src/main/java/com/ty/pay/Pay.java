/*
 * Bridges in-app purchases between the Unity game and the MiCommplatform game-center SDK. Init
 * stores the activity used by the login and payment calls and has PayManager load its order list.
 * Login retries until the SDK reports success or an operation in progress. Pay records a pending
 * "productId||cpOrderId" order with PayManager before paying, removes it once the result is final,
 * and reports success to Unity through UnitySendMessage.
 */
package com.ty.pay;

import android.app.Activity;
import android.util.Log;

import com.ty.PayManager;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Arrays;
import java.util.List;

public class Pay {

    private static Pay instance;
    public Activity mActivity;

    /**
     * Lazily created shared instance; Init must run on it before Login or Pay, because both use
     * mActivity.
     */
    public static Pay GetPay() {
        if (instance == null)
            instance = new Pay();

        return instance;
    }

    public String uid;
    /**
     * View over productIds, used to turn a product id into the index of its code.
     */
    List<String> productIdList = Arrays.asList(productIds);
    /**
     * Parallel to productCodes, so the same index gives the product's code: "50gold" at index 2
     * maps to "cjjs_60022".
     */
    public static String[] productIds = {"600Kcash20gold", "3MKcash20gold", "50gold", "100gold", "1500Kcash40gold", "4500Kcash40gold"};
    public static String[] productCodes = {"cjjs_60020", "cjjs_60021", "cjjs_60022", "cjjs_60023", "cjjs_60024", "cjjs_60025"};

    public void Init(Activity activity) {
        mActivity = activity;
        PayManager.loadOrderList();
    }


    /**
     * Every result other than 0 (success, uid stored) and -18006 (operation in progress) starts
     * another login, so a cancelled login reopens the login flow.
     */
    public void Login() {
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    case 0:         //登录成功
                        uid = accountInfo.getUid();
                        break;
                    case -12:       //用户取消登录
                        Login();
                        break;
                    case -102:      //登录失败(可重试)
                        Login();
                        break;
                    case -18006:    //操作正在执行
                        break;

                    default:
                        Login();
                        break;
                }
            }
        });
    }

    /**
     * Same retry rules as Login(), but cb runs only after the uid has been stored on success.
     */
    public void Login(Callback cb) {
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                Log.d("Pay","Login status:" + code);
                switch (code) {
                    case 0:         //登录成功
                        uid = accountInfo.getUid();
                        cb.handle();
                        break;
                    case -12:       //用户取消登录
                        Login(cb);
                        break;
                    case -102:      //登录失败(可重试)
                        Login(cb);
                        break;
                    case -18006:    //操作正在执行
                        break;

                    default:
                        Login(cb);
                        break;
                }
            }
        });
    }

    public interface Callback {
        public void handle();
    }

    public static void CheckPay() {
        PayManager.handlerCheckPay();
    }

    /**
     * Forwards a purchase to the Unity object "SDK" as "productId||token"; unlike the success path
     * in Pay, it does not touch the pending order list.
     */
    public static void CheckPaySucessfully(String productId, String token) {
        Log.d("PAY", "Pay Successful product id:" + productId);
        UnityPlayer.UnitySendMessage("SDK", "IAPS_Buy", productId + "||" + token);
    }

    public void Pay(String productId) {
        String cpOrderId = MiCommplatform.getInstance().generateCpOrderId();
        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(cpOrderId);
        final String orderinfo = productId + "||" + cpOrderId;
        // Recorded before the payment starts. Every final result removes it again; only -18006
        // leaves it in place.
        PayManager.addOrderId(orderinfo);
        // productId must be listed in productIds, since its position selects the code sent to the
        // SDK.
        miBuyInfo.setProductCode(productCodes[productIdList.indexOf(productId)]);
        miBuyInfo.setCount(1);

        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:         //支付成功
                        Log.d("PAY", "Pay Successful product id:" + productId);
                        // Success goes to the Unity object "IAPSMANAGER" with
                        // "productId||cpOrderId" as the message.
                        UnityPlayer.UnitySendMessage("IAPSMANAGER", "IAPS_Buy", productId + "||" + cpOrderId);
                        PayManager.removeOrderId(orderinfo);
                        break;
                    case -18004:    //取消支付
                        PayManager.removeOrderId(orderinfo);
                        break;
                    case -18003:    //支付失败
                        PayManager.removeOrderId(orderinfo);
                        break;
                    case -18006:    //操作正在执行
                        Log.d("Pay", "MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED !!!");
                        break;

                    default:
                        PayManager.removeOrderId(orderinfo);
                        break;
                }
            }
        });
    }


}
