/*
 * Callback with one no-argument method; its caller decides when enter runs.
 */
package com.example.mylibrary;

/**
 * 用户同意隐私协议后进入游戏
 */
public interface EnterCallback {
    void enter();
}
