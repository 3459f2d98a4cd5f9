/*
 * Builds the backend calls init, adCollect and adState, each a JSON POST to a path under
 * GameEntity.serverUrl. Each body is the common parameters from EasyComm with the call's own
 * fields merged over them. OKHttpCenter sends the request and hands the result to the listener on
 * OkHttp's callback thread.
 */
package com.easy.sdk.comm.okhttp;

import android.app.Activity;

import com.easy.main.entity.GameEntity;
import com.easy.sdk.comm.EasyComm;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 后台接口: 初始化参数和广告上报, 都带上 EasyComm 的公共参数
 */
public final class EasyHttp {

    public static void requestInit(Activity activity, OKHttpCenter.OKHttpCallbackListener listener) {
        // init carries only the common parameters.
        post("init", new JSONObject(), listener);
    }

    public static void postAdCollect(Activity activity, JSONObject params, OKHttpCenter.OKHttpCallbackListener listener) {
        post("adCollect", params, listener);
    }

    public static void postAdState(Activity activity, JSONObject params, OKHttpCenter.OKHttpCallbackListener listener) {
        post("adState", params, listener);
    }

    /**
     * The request's own fields win over common parameters of the same name.
     */
    private static void post(String path, JSONObject params, OKHttpCenter.OKHttpCallbackListener listener) {
        // getCommParams builds a new object on each call, so merging the request's fields here
        // never changes the shared parameters.
        JSONObject body = EasyComm.getCommParams();
        try {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                body.put(key, params.get(key));
            }
        } catch (JSONException e) {
            // On a JSONException the body keeps the common parameters plus whatever fields were
            // merged before the failure, and it is still sent.
            e.printStackTrace();
        }
        String server = GameEntity.serverUrl;
        // Joins with exactly one slash. For example, a base of "host/api" gives "host/api/init",
        // and "host/api/" gives the same.
        OKHttpCenter.postJson(server.endsWith("/") ? server + path : server + "/" + path, body, listener);
    }
}
