/*
 * Wraps one shared OkHttpClient. get, post and put build a request for the rewritten address, and
 * send adds the stored token and enqueues it. The okhttp callback turns either the reply body or
 * the failure into an HttpResponse, which deliver logs and posts to the main thread. The token and
 * the zqt.server property are read again on each request, so changing them affects only calls made
 * afterwards.
 */
package com.telnolia.zqt_driver.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the app's requests. Every reply is {"status":..,"message":..,"data":..}; the callback gets
 * it on the main thread, with data left as JSON text for the caller to parse. A failed call reaches
 * the callback with status 0 and a message.
 * With the system property zqt.server (e.g. http://127.0.0.1:8080) every request goes to that
 * server, keeping its path and query.
 */
public class HttpClient {

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    public static class HttpResponse {
        public int status;
        public String message;
        public String data;
    }

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks posted from okhttp threads run on the main thread in
     * the order they were posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static and shared by every request; set by setToken and read in send.
     */
    private static String token;

    /**
     * The token goes with every later request.
     */
    public static void setToken(String newToken) {
        token = newToken;
    }

    public static void get(String url, ResponseCallback callback) {
        send(new Request.Builder().url(target(url)).get(), callback);
    }

    public static void post(String url, RequestBody body, ResponseCallback callback) {
        send(new Request.Builder().url(target(url)).post(body), callback);
    }

    public static void put(String url, RequestBody body, ResponseCallback callback) {
        send(new Request.Builder().url(target(url)).put(body), callback);
    }

    private static String target(String url) {
        String server = System.getProperty("zqt.server");
        // Without the property, or with it empty, the address is used unchanged and never parsed.
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl parsed = HttpUrl.get(url);
        String query = parsed.encodedQuery();
        return server + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }

    private static void send(Request.Builder builder, final ResponseCallback callback) {
        // A null token, which is the starting state and the state after setToken(null), sends no
        // Authorization header.
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as no connection or a timeout arrive here on an okhttp
                // thread. They become a status-0 reply with the exception's message appended.
                deliver(callback, failure("网络连接失败：" + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text whatever the HTTP code, so an error status whose
                // body is JSON is handled like a normal reply.
                String text = response.body().string();
                HttpResponse result;
                try {
                    JSONObject json = JSON.parseObject(text);
                    result = new HttpResponse();
                    // getIntValue gives 0 for a missing status, the same status that failure sets.
                    result.status = json.getIntValue("status");
                    result.message = json.getString("message");
                    Object data = json.get("data");
                    // The data value, whether object, array or scalar, is written back to JSON
                    // text so the caller picks its type, for example JSON.parseArray for a list;
                    // missing or null data stays null.
                    result.data = data == null ? null : JSON.toJSONString(data);
                } catch (RuntimeException e) {
                    // Any runtime exception while parsing the body or reading its fields becomes a
                    // status-0 reply whose message names the HTTP code.
                    result = failure("服务器返回错误：" + response.code());
                }
                deliver(callback, result);
            }
        });
    }

    private static HttpResponse failure(String message) {
        HttpResponse response = new HttpResponse();
        response.status = 0;
        response.message = message;
        return response;
    }

    private static void deliver(final ResponseCallback callback, final HttpResponse response) {
        LogUtil.log("HttpClient", response.status + " " + response.message);
        // The log line runs on the calling okhttp thread; only the callback moves to the main
        // thread, so callers may touch views in it.
        mainHandler.post(() -> callback.onResponse(response));
    }
}
