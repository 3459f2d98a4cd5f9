/*
 * Groups integer codes for ad kinds as constants, with no logic of their own.
 */
package com.easy.sdk.vivoa.ad;

public interface VAdType {
    int AD_WEBSITE=1,AD_APP_DOWNLOADER=2,AD_RPK=8,AD_APP_APPOINTMENT=9;
}
