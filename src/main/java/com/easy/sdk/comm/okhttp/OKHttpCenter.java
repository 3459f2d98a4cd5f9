/*
 * Holds one shared OkHttpClient with 10-second connect and read timeouts, and turns each postJson
 * call into an asynchronous POST. The outcome reaches the listener as exactly one call: onSuccess
 * with the parsed object, or onFailure with a message. Apart from a bad URL, these calls run on
 * OkHttp's thread, so a listener that touches views has to move to the main thread itself.
 */
package com.easy.sdk.comm.okhttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 持有 OkHttp 客户端; 回调在 OkHttp 的线程上
 */
public final class OKHttpCenter {
    /**
     * Content type sent with every body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all requests, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * Receives either the parsed response object or an error text, never both.
     */
    public interface OKHttpCallbackListener {
        void onSuccess(JSONObject jsonObject);

        void onFailure(String errorMessage);
    }

    /**
     * Posts the body as JSON. A 2xx answer holding a JSON object goes to onSuccess; anything else to
     * onFailure. The listener may be null.
     */
    public static void postJson(String url, JSONObject body, final OKHttpCallbackListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for anything that is not an http or https URL. In that case
        // the failure is reported at once on the caller's thread and nothing is sent.
        if (httpUrl == null) {
            if (listener != null) {
                listener.onFailure("bad server url: " + url);
            }
            return;
        }
        Request request = new Request.Builder().url(httpUrl).post(RequestBody.create(JSON, body.toString())).build();
        // enqueue returns immediately; the request runs on OkHttp's dispatcher threads.
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors and timeouts; the message is the exception's toString.
                if (listener != null) {
                    listener.onFailure(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = null;
                String error = null;
                try {
                    // The body is read as text before the status is checked, so a non-2xx answer
                    // can carry the server's text in its error.
                    String text = response.body().string();
                    if (response.isSuccessful()) {
                        // A 2xx answer whose text is not a JSON object, such as an array or plain
                        // text, throws here and becomes a failure.
                        json = new JSONObject(text);
                    } else {
                        // For example, a 500 answer with the text "oops" gives "http 500: oops".
                        error = "http " + response.code() + ": " + text;
                    }
                } catch (JSONException e) {
                    error = e.toString();
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or not,
                    // and it happens before the listener check.
                    response.close();
                }
                if (listener == null) {
                    return;
                }
                // Exactly one of json and error is set at this point. json is set only when
                // parsing succeeded; every other path sets error.
                if (json != null) {
                    listener.onSuccess(json);
                } else {
                    listener.onFailure(error);
                }
            }
        });
    }
}
