package com.dalrolio.chatservice.model;

import com.dalrolio.chatservice.util.LogUtil;
import com.dalrolio.ecg.chatui.manager.ChatManager;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;
import java.util.Properties;

/**
 * Texts by language key, read once from the assets file ecg_chatui_lang.properties.
 */
public class LanguageManager {
    private static Properties sTexts;

    /**
     * The text of the key, or the key itself when the file has no text for it.
     */
    public static String getLangByKey(String key) {
        return texts().getProperty(key, key);
    }

    /**
     * The flag image name of a game language code, e.g. "zh_CN" gives "flag_zh_cn".
     */
    public static String getLangImage(String lang) {
        return lang == null ? null : "flag_" + lang.toLowerCase(Locale.ROOT);
    }

    private static synchronized Properties texts() {
        if (sTexts == null) {
            sTexts = new Properties();
            try (Reader reader = new InputStreamReader(
                    ChatManager.getContext().getAssets().open("ecg_chatui_lang.properties"), "UTF-8")) {
                sTexts.load(reader);
            } catch (Exception e) {
                LogUtil.printException(e);
            }
        }
        return sTexts;
    }
}
