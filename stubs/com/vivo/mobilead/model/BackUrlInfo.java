// Stand-in for the vivo ad SDK's back link: the stand-in opens no landing page, so it keeps nothing.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public BackUrlInfo(String url, String btnName) {
    }
}
