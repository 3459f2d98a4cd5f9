package com.easy.main.entity;

/**
 * 一次广告请求: adType 0 banner, 1 插屏, 2 和 3 原生插屏, 4 激励视频
 */
public class ServerAdEntity {
    public int adType = 0;
    public String adId = "";
    public int isTop = 0;//1 顶部
    public String timeStamp = "";//广告时间戳, 随上报一起发送

    public ServerAdEntity(int adType, String adId, int isTop) {
        this.adType = adType;
        this.adId = adId;
        this.isTop = isTop;
        // Taken at construction, in milliseconds since the epoch, so every request gets its own.
        this.timeStamp = String.valueOf(System.currentTimeMillis());
    }
}
