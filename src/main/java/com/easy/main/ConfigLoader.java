/*
 * Reads one asset file whole, parses it as JSON and copies its values into GameEntity's static
 * fields, reporting success as a boolean. Only channel is required; the other top-level fields
 * fall back to opt defaults. Each ad block under ads is applied only when present, so a missing
 * block leaves those fields as they were.
 */
package com.easy.main;

import android.content.Context;

import com.easy.main.entity.GameEntity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 读取 assets 下的游戏配置到 GameEntity
 */
public final class ConfigLoader {

    /**
     * Returns false when the file is missing or is not valid JSON.
     */
    public static boolean load(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            // All bytes are gathered before decoding, so a multibyte UTF-8 character split across
            // two 4096-byte reads still decodes whole.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            // getString throws when channel is missing, and every failure point comes before this
            // first write, so a false result leaves GameEntity untouched.
            GameEntity.currentChannel = json.getString("channel");
            // optString gives "" and optInt its stated default when a key is absent.
            GameEntity.umengKey = json.optString("umengKey");
            GameEntity.gameOrientation = json.optInt("orientation", 0);
            GameEntity.mediaId = json.optString("mediaId");
            GameEntity.appId = json.optString("appId");
            GameEntity.serverUrl = json.optString("server");
            // An absent ads object becomes an empty one, so every block check below fails and no
            // ad field changes.
            JSONObject ads = json.optJSONObject("ads");
            if (ads == null) {
                ads = new JSONObject();
            }
            JSONObject banner = ads.optJSONObject("banner");
            if (banner != null) {
                GameEntity.bannerAdId = banner.optString("adId");
                GameEntity.bannerIsTop = banner.optInt("isTop", 0);
            }
            JSONObject insert = ads.optJSONObject("insert");
            if (insert != null) {
                GameEntity.insertAdId = insert.optString("adId");
                // For {"insert":{"adId":"x"}} this sets insertAdId to "x" and insertAdType to 1.
                GameEntity.insertAdType = insert.optInt("adType", 1);
            }
            JSONObject video = ads.optJSONObject("video");
            if (video != null) {
                GameEntity.videoAdId = video.optString("adId");
            }
            JSONObject splash = ads.optJSONObject("splash");
            if (splash != null) {
                GameEntity.splashAdId = splash.optString("adId");
            }
            System.out.println("EasySDK load " + fileName + ": channel " + GameEntity.currentChannel);
            return true;
        } catch (Exception e) {
            System.out.println("EasySDK load " + fileName + " failed: " + e);
            return false;
        }
    }
}
