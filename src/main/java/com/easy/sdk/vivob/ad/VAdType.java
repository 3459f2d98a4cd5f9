/*
 * Integer codes for the kinds of ad target, kept as interface constants.
 */
package com.easy.sdk.vivob.ad;

public interface VAdType {
    public static final int AD_WEBSITE = 1;//网页应用
    public static final int AD_APP_DOWNLOADER = 2;//应用下载
    public static final int AD_RPK = 8;//快应用
    public static final int AD_APP_APPOINTMENT = 9;//app游戏应用
}
