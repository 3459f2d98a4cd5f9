package com.easy.main;

/**
 * Passed to EasySDK.showInsertAd; told once the insert ends, closed or failed, so the game can go
 * on.
 */
public interface iActionInsert {
    /**
     * With ads switched off, BaseMode calls this straight from showInsertStyleAd.
     */
    void onInsertEnd();
}
