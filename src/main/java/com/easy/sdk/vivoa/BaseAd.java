/*
 * Holds the fields shared by every ad: id, type, server timestamp, and package, jump type and
 * title, which stay empty until set. It sends two reports through EasyHttp. reportAdCollect posts
 * the ad's details along with whether its title is already marked clicked, and returns success on
 * the UI thread. reportAdAction posts a named action without handling any reply. Clicked titles
 * live in VivoSDK's static map, which every ad shares.
 */
package com.easy.sdk.vivoa;

import android.app.Activity;
import android.text.TextUtils;

import com.easy.sdk.comm.okhttp.EasyHttp;
import com.easy.sdk.comm.okhttp.OKHttpCenter;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd implements IAdLifeCycle{
    protected String mAdId = "";
    protected String adType = "";
    protected String timeStamp = "";
    protected String pkg_name = "";//应用包名
    protected String jumpTargetType = "";//跳转目标类型
    protected String adTitle = "";
    public BaseAd(String adId, String adType,String timeStamp) {
        this.mAdId = adId;
        this.adType = adType;
        this.timeStamp = timeStamp;
    }

    /**
     * An empty title counts as clicked, so reports for untitled ads always send isClicked as true.
     */
    protected boolean isClickedAd(){
        if (TextUtils.isEmpty(adTitle)){
            return true;
        }
        // mNativeMap is never created in this package's VivoSDK, so it has to be assigned before
        // this runs or this line throws.
        if (VivoSDK.mNativeMap.containsKey(adTitle)) {
            return true;
        }
        return false;
    }
    protected void appendClickedAdIntoMap(){
        if (TextUtils.isEmpty(adTitle)){
            return;
        }
        // Each title is stored once with the value true; the map is keyed by title alone, so two
        // ads with the same title share one entry.
        if (VivoSDK.mNativeMap.containsKey(adTitle)) {
            return;
        }
        VivoSDK.mNativeMap.put(adTitle, true);
    }

    protected void reportAdCollect(final Activity activity,final OKHttpCenter.OKHttpCallbackListener listener){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adType",adType);
            jsonObject.put("adPkg",pkg_name);
            jsonObject.put("adTitle",adTitle);
            // Computed when the report is built, so an appendClickedAdIntoMap call made before
            // this changes the value sent.
            jsonObject.put("isClicked",isClickedAd());
            jsonObject.put("adId",mAdId);
            jsonObject.put("jType",this.jumpTargetType);
            jsonObject.put("tStamp",this.timeStamp);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.postAdCollect(activity, jsonObject, new OKHttpCenter.OKHttpCallbackListener() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                // Success is moved to the UI thread before the listener runs, while failure calls
                // the listener on whatever thread EasyHttp reports it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null){
                            listener.onSuccess(jsonObject);
                        }
                    }
                });
            }
            @Override
            public void onFailure(String failureMessage) {
                if (listener != null){
                    listener.onFailure(failureMessage);
                }
            }
        });

    }

    protected void reportAdAction(final Activity activity,final String adAction){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adType",adType);
            jsonObject.put("adAction",adAction);
            jsonObject.put("adId",mAdId);
            jsonObject.put("tStamp",this.timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a null listener, the action is sent and any reply is not handled.
        EasyHttp.postAdState(activity, jsonObject,null);
    }
}
