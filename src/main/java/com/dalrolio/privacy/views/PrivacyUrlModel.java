package com.dalrolio.privacy.views;

/**
 * One link in the consent text: key is the text that becomes clickable. The default mode opens
 * url in WebViewActivity; the custom mode runs runnable.
 */
public class PrivacyUrlModel {
    public static final int ACTION_MODE_DEFAULT = 0;
    public static final int ACTION_MODE_CUSTOM = 1;

    public String key;
    public String url;
    public int action_mode;
    public Runnable runnable;

    public PrivacyUrlModel(String key, String url) {
        this.key = key;
        this.url = url;
        this.action_mode = ACTION_MODE_DEFAULT;
    }

    public PrivacyUrlModel(String key, Runnable runnable) {
        this.key = key;
        this.runnable = runnable;
        this.action_mode = ACTION_MODE_CUSTOM;
    }
}
