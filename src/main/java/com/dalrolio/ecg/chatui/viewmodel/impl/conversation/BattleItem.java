package com.dalrolio.ecg.chatui.viewmodel.impl.conversation;

import com.dalrolio.chatservice.model.LanguageManager;

/**
 * The battle chat (conversation type 8) shown in the country tab.
 */
public class BattleItem {
    public static String getBattleTitle() {
        return LanguageManager.getLangByKey("ecg_chatui_battle");
    }
}
