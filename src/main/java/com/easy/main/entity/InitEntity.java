package com.easy.main.entity;

/**
 * 后台初始化接口下发的参数, 请求失败时保持默认值
 */
public class InitEntity {
    public static int adMode = 0;//0 普通模式, 其它 开屏模式
    public static int isEnableAd = 1;//0 关闭全部广告
    /**
     * SplashAdMode.lastTime starts here: 60 000 ms = 1 minute.
     */
    public static long nTime = 60 * 1000L;//主界面在前台时开屏广告的间隔(毫秒)
    public static long bTime = 30 * 1000L;//主界面离开后开屏广告的间隔(毫秒)
    public static int isShowBannerAd = 1;//1 初始化后展示banner
}
