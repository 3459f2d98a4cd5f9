/*
 * Callback a text page calls each time its close control is tapped.
 */
package com.easy.main.privacy;

/**
 * 页面的关闭回调
 */
public interface onActionListener {
    void onClose();
}
