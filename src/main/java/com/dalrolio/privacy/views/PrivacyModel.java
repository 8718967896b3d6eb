package com.dalrolio.privacy.views;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texts of the consent dialog. Empty button texts and title keep the layout's own; a runnable
 * given for a button runs instead of returning a result.
 */
public class PrivacyModel {
    public String title;
    public String content;
    public String btn_ok;
    public String btn_cancel;
    public Runnable btn_ok_runnable;
    public Runnable btn_cancel_runnable;
    /**
     * The links found in content, in order.
     */
    public Map<Integer, PrivacyUrlModel> privacyUrlModelMap = new LinkedHashMap<>();
}
