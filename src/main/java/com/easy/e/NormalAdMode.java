/*
 * Mode 0 adds nothing to BaseMode, so each ad call goes through BaseMode's checks unchanged.
 */
package com.easy.e;

import android.app.Activity;

import com.easy.main.modes.BaseMode;
import com.easy.main.platform.BasePlatform;

/**
 * 普通模式 (后台 mode 0): 广告按游戏的调用展示
 */
public class NormalAdMode extends BaseMode {
    public NormalAdMode(Activity activity, BasePlatform basePlatform) {
        super(activity, basePlatform);
    }
}
