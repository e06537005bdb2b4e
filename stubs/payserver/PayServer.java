/*
 * Stand-in for the game's pay server (pay-server.example:10200), which can't be had here. It keeps
 * the orders in memory and does what PayManager asks of it: create.do stores an order and answers
 * its new id, check.do lists a player's paid orders that are not finished, change.do marks a known
 * order finished. Orders stay unpaid until a test's own call to markPaid. It listens on loopback
 * only; runs point pay-server.example there with the JVM's jdk.net.hosts.file (pay-server.hosts).
 */
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PayServer {

    public static final int PORT = 10200;

    private static class Order {
        final String orderId;
        final String playerAccount;
        final String clientCustomInfo;
        boolean paid;
        boolean finished;

        Order(String orderId, String playerAccount, String clientCustomInfo) {
            this.orderId = orderId;
            this.playerAccount = playerAccount;
            this.clientCustomInfo = clientCustomInfo;
        }
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final AtomicInteger nextOrderId = new AtomicInteger(100000);
    /** How many times check.do was asked. */
    public final AtomicInteger checkRequests = new AtomicInteger();
    private final HttpServer server;

    public PayServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/GamePay/order/json/create.do", new Handler() {
            @Override
            String answer(JSONObject request) throws JSONException {
                return create(request);
            }
        });
        server.createContext("/GamePay/order/check.do", new Handler() {
            @Override
            String answer(JSONObject request) throws JSONException {
                checkRequests.incrementAndGet();
                return check(request.getString("playerAccount"));
            }
        });
        server.createContext("/GamePay/order/change.do", new Handler() {
            @Override
            String answer(JSONObject request) throws JSONException {
                return finish(request.getString("orderId")) ? "success" : "fail";
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String create(JSONObject request) throws JSONException {
        String orderId = String.valueOf(nextOrderId.getAndIncrement());
        orders.put(orderId, new Order(orderId, request.getString("playerAccount"), request.optString("clientCustomInfo")));
        return new JSONObject().put("result", "0").put("notifyId", orderId).toString();
    }

    private synchronized String check(String playerAccount) throws JSONException {
        JSONArray list = new JSONArray();
        for (Order order : orders.values()) {
            if (order.playerAccount.equals(playerAccount) && order.paid && !order.finished) {
                list.put(new JSONObject().put("orderId", order.orderId).put("clientCustomInfo", order.clientCustomInfo));
            }
        }
        return new JSONObject().put("orders", list).toString();
    }

    private synchronized boolean finish(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            return false;
        }
        order.finished = true;
        return true;
    }

    /** For a test's own call only: the player has paid this order. */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    private abstract static class Handler implements HttpHandler {
        abstract String answer(JSONObject request) throws JSONException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = 200;
            String body;
            try {
                body = answer(new JSONObject(read(exchange.getRequestBody())));
            } catch (JSONException e) {
                status = 400;
                body = "bad request: " + e.getMessage();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return buffer.toString(StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws IOException {
        new PayServer(PORT);
        System.out.println("Pay server stand-in listening on 127.0.0.1:" + PORT);
    }
}
