/*
 * Tracks pending order entries both in mOrderList and in a SpUtils string under "orderlist" joined
 * with "&", and talks to a pay server by posting JSON through requestServiceJson. getOrderId
 * creates a server order and returns its notifyId, and FinishOrder sends an order id to the change
 * endpoint. CheckOrder runs on a background thread, replaces the local list with the player's
 * orders from the server and reports each one to Pay.CheckPaySucessfully. handlerCheckPay instead
 * asks the Xiaomi SDK about each "productId||orderId" entry, reporting successes and dropping the
 * rest. Every method that changes the list saves it afterwards, except loadOrderList, which
 * restores it from storage.
 */
package com.ty;

import android.util.Log;

import com.ty.pay.Pay;
import com.ty.utils.SpUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.pay.QueryOrderCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {


    /**
     * Pay-server endpoints; each receives a JSON body posted by requestServiceJson.
     */
    private static final String CREATE_ORDER_URL="http://pay-server.example:10200/GamePay/order/json/create.do";
    private static final String CHECK_ORDER_URL="http://pay-server.example:10200/GamePay/order/check.do";
    private static final String CHANGE_ORDER_URL="http://pay-server.example:10200/GamePay/order/change.do";

    public static final String NOTIFY_CALLBACK_URL="http://pay-server.example:10100/GamePayPlatform/oppoYinHeXi_dj/order/notify.do";




    /**
     * Rebuilds the list from storage. For example "a&b&&a" splits into a, b, "", a; the empty
     * piece is skipped and the second a is dropped as a duplicate, leaving [a, b]. An absent or
     * empty stored value leaves the list empty.
     */
    public static void loadOrderList() {

        // Cleared first so that a reload replaces the entries instead of appending to them.
        mOrderList.clear();

        String orderlist = SpUtils.getInstance().getStringValue("orderlist");
        if(orderlist==null || orderlist.equals(""))
        {
            return;
        }
        String[] orders = orderlist.split("&");
       for(String order:orders)
       {
           if(order==null || order.isEmpty())
           {
               continue;
           }

           if(mOrderList.indexOf(order)==-1)
           {
               mOrderList.add(order);
           }
       }
    }

    /**
     * Appends "&" after every entry and then trims the last one, so [a, b] becomes "a&b" and an
     * empty list stores "".
     */
    public static void saveOrderList() {


        String orderlist = "";
        for (String str:mOrderList) {
              orderlist +=str+"&";
        }

        if(orderlist.endsWith("&"))
        {
            orderlist = orderlist.substring(0,orderlist.length()-1);
        }

        SpUtils.getInstance().setStringValue("orderlist",orderlist);


    }
    /**
     * Pending entries in insertion order. Filling through addOrderId or loadOrderList keeps them
     * free of duplicates and empty strings. The CheckOrder worker thread also reads and changes
     * this list.
     */
    public static ArrayList<String> mOrderList = new ArrayList<>();
    /**
     * Ignores null, empty or already present ids; otherwise appends the id and saves the list at
     * once.
     */
    public static void addOrderId(String orderId)
    {
        if(orderId==null || orderId.isEmpty())
        {
            return;
        }

        if(!(mOrderList.indexOf(orderId)==-1))
        {
            return;
        }

        mOrderList.add(orderId);

        saveOrderList();
    }
    public static void removeOrderId(String orderId)
    {
        if(orderId==null || orderId.isEmpty())
        {
            return;
        }
        // Removes the first equal entry, and the list is saved even when nothing matched.
        mOrderList.remove(orderId);
        saveOrderList();
    }

    public static void removeOrderIdInfo(String orderIdInfo)
    {
        if(orderIdInfo==null || orderIdInfo.isEmpty())
        {
            return;
        }
        mOrderList.remove(orderIdInfo);
        saveOrderList();
    }

    /**
     * Empties both the in-memory list and the stored string.
     */
    public static void resetOrderList()
    {
        mOrderList.clear();
        saveOrderList();
    }

    /**
     * Posts a create-order request with fenNum as the fee and gameData as clientCustomInfo.
     * Returns notifyId only when "result" equals the string "0"; a numeric 0 would not pass
     * equals. Returns null on any other reply, on a network failure or on a JSON error.
     */
    public static String getOrderId(String productId,int fenNum,String gameData)
    {
        JSONObject object = new JSONObject();
        try {
           object.put("tyAppId","10001");
           object.put("playerAccount",productId);
           object.put("fee",fenNum);
           object.put("payPlat","oppoYinHeXi_danji");
           object.put("channelId","oppoYinHeXi_danji");
           object.put("clientCustomInfo",gameData);
           String result =   requestServiceJson(CREATE_ORDER_URL,object.toString());
           if(result!=null && !result.isEmpty())
           {
               JSONObject resjson = new JSONObject(result);
               if(resjson.has("result") && resjson.get("result").equals("0"))
               {
                   if(resjson.has("notifyId"))
                   {
                       return resjson.getString("notifyId");
                   }
               }
           }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Returns true only if the whole response body, with its lines joined, is exactly "success"; a
     * null reply or a JSON error gives false.
     */
    public static boolean FinishOrder(String orderid)
    {
        JSONObject object = new JSONObject();
        try {
            object.put("orderId",orderid );
            String result =  requestServiceJson(CHANGE_ORDER_URL,object.toString());
            if(result!=null &&  result.equals("success"))
            {

                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * The blocking HTTP call runs on a new thread. With isneed false, the query is skipped while
     * no local orders exist; with isneed true, it always runs.
     */
    public static void CheckOrder(final String ssoid,final Boolean isneed)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!isneed)
                {
                    if(PayManager.mOrderList.size()<=0)
                    {
                        return;
                    }
                }


                JSONObject object = new JSONObject();
                try {
                    object.put("appId","10001");
                    object.put("playerAccount",ssoid);
                    object.put("channelId","oppoYinHeXi_danji");

                    String result = requestServiceJson(CHECK_ORDER_URL,object.toString());
                    if(result!=null && !result.isEmpty())
                    {
                        JSONObject resob = new JSONObject(result);
                        if(resob.has("orders"))
                        {
                            JSONArray orders = resob.getJSONArray("orders");

                            // The local list is replaced only after an "orders" array has arrived;
                            // a reply without one leaves the list untouched.
                            int len = orders.length();
                            // 重置订单
                            resetOrderList();

                            for (int i =0;i<len;i++)
                            {

                                JSONObject orderob = orders.getJSONObject(i);
                                if(orderob.has("orderId"))
                                {
                                    String orderId = orderob.getString("orderId");
                                    // getString throws if clientCustomInfo is missing, which jumps
                                    // to the catch and skips the orders that remain.
                                    String clientCustomInfo = orderob.getString("clientCustomInfo");

                                    // Each order is saved locally before Pay is told about it.
                                    addOrderId(orderId);

                                    Pay.CheckPaySucessfully(clientCustomInfo,orderId);

                                }
                            }


                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }).start();



    }

    /**
     * Posts param as UTF-8 JSON and returns the response body with its line breaks removed,
     * because readLine strips them. Any URL or I/O failure, including a timeout after 30 seconds
     * to connect or to read, is logged and yields null.
     */
    private static String requestServiceJson(String requesturl,String param)
    {
        StringBuffer responseResult = new StringBuffer();
        InputStream inputStream = null;
        try {
            //创建链接
            Log.d("network", "request!");
            URL url = new URL(requesturl.trim());

            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // Enabling output allows getOutputStream, which makes an HTTP connection send a POST.
            connection.setDoOutput(true);

            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            //获取链接的输出流，写入请求参数
            OutputStream out = connection.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8");
            writer.write(param);
            writer.flush();
            writer.close();
            // getOutputStream has already opened the connection, so this call has no further
            // effect.
            connection.connect();

            inputStream = connection.getInputStream();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            while ((readLine = responseReader.readLine()) != null) {
                responseResult.append(readLine);
            }
            return responseResult.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the input stream is closed here; the writer was closed right after sending.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Each entry must look like productId||orderId, so "gem10||abc123" gives productid gem10 and
     * orderid abc123. An entry without "||" makes indexOf return -1, and substring then throws.
     */
    public static synchronized void handlerCheckPay()
    {
        if(PayManager.mOrderList.size()>0)
        {
            for (String orderIdInfo : PayManager.mOrderList)
            {
                final String productid = orderIdInfo.substring(0,orderIdInfo.indexOf("||"));
                final String orderid = orderIdInfo.substring(orderIdInfo.indexOf("||")+2);
                // Results arrive through the callback. TRADE_SUCCESS is reported to Pay, and any
                // other code or an error removes the entry from the list and from storage.
                MiCommplatform.getInstance().queryOrderStatus(orderid, new QueryOrderCallback() {

                    @Override
                    public void queryResult(String code) {
                        Log.d("PayManager", "Query order:" + orderid + " result code:" + code);

                        if(code.equals("TRADE_SUCCESS"))
                        {

                            //小米支付返回  pay success
                            Pay.CheckPaySucessfully(productid,orderid);

                        }
                        else
                        {
                            // Removal uses the whole stored entry, not the split orderid, so that
                            // it matches what mOrderList holds.
                            PayManager.removeOrderId(orderIdInfo);
                        }
                    }

                    @Override
                    public void onError(int error) {
                        Log.d("PayManager", "Query order:" + orderid + " error code:" + error);

                        PayManager.removeOrderId(orderIdInfo);

                    }
                });

            }

        }
    }
}
