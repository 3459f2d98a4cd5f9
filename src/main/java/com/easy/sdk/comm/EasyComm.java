/*
 * Keeps one process-wide, insertion-ordered set of key/value pairs and turns it into a fresh
 * JSONObject on each getCommParams call. onInit seeds gameName, channel and pkg, and later
 * appendExtParams calls add keys or overwrite them. Writers and the reader both synchronize on the
 * class.
 */
package com.easy.sdk.comm;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 每个后台请求都带上的公共参数
 */
public final class EasyComm {
    /**
     * Re-putting an existing key replaces its value but keeps its first position, so the JSON
     * field order stays stable.
     */
    private static final Map<String, Object> sParams = new LinkedHashMap<String, Object>();

    public static void onInit(Activity activity, String gameName, String channel) {
        appendExtParams("gameName", gameName);
        appendExtParams("channel", channel);
        appendExtParams("pkg", activity.getPackageName());
    }

    public static synchronized void appendExtParams(String key, Object value) {
        sParams.put(key, value);
    }

    public static synchronized JSONObject getCommParams() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : sParams.entrySet()) {
            try {
                // A value that JSONObject rejects, such as a NaN double, is logged and skipped,
                // and the other entries still go out.
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }
}
