/*
 * "vivo" as currentChannel yields a platform built from VivoInit and VivoSDK; any other value,
 * including "", yields null, which callers must handle.
 */
package com.easy.main;

import com.easy.main.entity.GameEntity;
import com.easy.main.platform.BasePlatform;
import com.easy.sdk.VivoInit;
import com.easy.sdk.vivob.VivoSDK;

/**
 * 按 GameEntity.currentChannel 创建渠道实现, 未知渠道返回 null
 */
public final class PlatformFactory {

    public static BasePlatform create() {
        if ("vivo".equals(GameEntity.currentChannel)) {
            return new BasePlatform(new VivoInit(), new VivoSDK());
        }
        return null;
    }
}
