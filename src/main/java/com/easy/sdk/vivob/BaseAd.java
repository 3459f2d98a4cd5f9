/*
 * Shared base for the ad types. It holds an ad's id, type, timestamp and the title, package and
 * jump type it describes, and uses the title as the key in the static VivoSDK.mNativeMap duplicate
 * map. Results are posted through EasyHttp: reportAdCollect sends the full description and hands
 * the server reply back on the UI thread, and reportAdAction sends a single action string.
 * VivoSDK.onInit must have run first, since mNativeMap is created there.
 */
package com.easy.sdk.vivob;

import android.app.Activity;
import android.text.TextUtils;

import com.easy.sdk.comm.okhttp.EasyHttp;
import com.easy.sdk.comm.okhttp.OKHttpCenter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd implements IAdLifeCycle {

    protected String pkg_name   ="";    // 跳转地址的包名
    protected String jumpTargetType = "";
    protected String adTitle         ="";    // 广告的标题

    protected  String mAdId         = "";   // 广告ID

    protected String adType = ""; //广告类型

    protected String timeStamp = ""; //广告时间戳


    public BaseAd(String adId, String adType, String timeStamp) {
        this.mAdId = adId;
        this.adType = adType;
        this.timeStamp = timeStamp;
    }

    // 判断当前广告是否已记录在判重列表中(标题为空时视为已记录)
    protected boolean isClickedAd() {
        if (TextUtils.isEmpty(adTitle)) {
            return true;
        }

        boolean isClicked = false;

        if (VivoSDK.mNativeMap.containsKey(adTitle) == true) {
            isClicked = true;
        }

        return isClicked;
    }

    // 将可点击的广告放入到判重的列表中
    protected void appendClickedAdIntoMap() {

        if (TextUtils.isEmpty(adTitle)) {
            return;
        }

        if (VivoSDK.mNativeMap.containsKey(adTitle)) {
        }else {
            VivoSDK.mNativeMap.put(adTitle, true);
        }
    }

    /**
     * Builds the collect payload and posts it. If a put throws JSONException, the partly filled
     * object is still sent. Success is moved onto the activity's UI thread before reaching the
     * listener, while failure is passed through without switching threads. A null listener simply
     * receives nothing.
     */
    protected void reportAdCollect(final Activity activity, final OKHttpCenter.OKHttpCallbackListener listener) {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("adType", adType); //广告类型
            postParams.put("adPkg", pkg_name); // 广告包名
            postParams.put("adTitle", adTitle); // 广告标题
            postParams.put("isClicked", isClickedAd()); //是否已记录在判重列表中
            postParams.put("adId", mAdId); //广告id
            postParams.put("jType", jumpTargetType); //跳转类型
            postParams.put("tStamp", timeStamp); //广告时间戳
            // Example: 10000 ms after the last insert ad finished this sends "10000"; while
            // LastPlayingInsertAdTime is still 0 it sends the full epoch milliseconds.
            postParams.put("liat", String.valueOf(System.currentTimeMillis() - VivoSDK.LastPlayingInsertAdTime)); //距上次插屏广告播放完成的毫秒数

        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.postAdCollect(activity, postParams, new OKHttpCenter.OKHttpCallbackListener() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(jsonObject);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }
    /**
     * Sends only type, action, id and timestamp, with a null callback, so the server's reply and
     * any failure are ignored.
     */
    protected void reportAdAction(Activity activity, String adAction) {
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("adType", adType);
            postParams.put("adAction", adAction);
            postParams.put("adId", mAdId);
            postParams.put("tStamp", timeStamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        EasyHttp.postAdState(activity, postParams, null);
    }
}
