package com.easy.main.entity;

/**
 * 游戏配置, 由 ConfigLoader 从 assets/easy.json 读入
 */
public class GameEntity {
    public static String gameName = "";//游戏名, 取自应用名
    public static String currentChannel = "";//渠道
    public static String umengKey = "";//友盟key
    public static int gameOrientation = 0;//0 竖屏, 1 横屏
    /**
     * A string divisor: a 1080 px wide screen with "4.0" gives a 270 px banner.
     */
    public static String bannerHeight = "4.0";//竖屏时 banner 高度 = 屏幕宽度 / bannerHeight
    /**
     * This fills the health notice text.
     */
    public static int ageLimit = 8;//适龄提示的年龄

    public static String mediaId = "";//广告SDK媒体id
    public static String appId = "";//联运SDK应用id
    public static String serverUrl = "";//后台地址

    public static String bannerAdId = "";
    public static int bannerIsTop = 0;//1 顶部, 其它 底部
    public static String insertAdId = "";
    /**
     * Passed as the request's adType to showAdLooper.
     */
    public static int insertAdType = 1;//1 插屏, 2 或 3 原生插屏
    public static String videoAdId = "";
    public static String splashAdId = "";
}
