package com.dalrolio.ecg.chatui.viewmodel.impl.conversation;

import com.dalrolio.chatservice.model.LanguageManager;

/**
 * The world-chp-team chat (conversation type 10) shown in the alliance tab.
 */
public class WorldChpTeamItem {
    public static String getWorldChpTeamTitle() {
        return LanguageManager.getLangByKey("ecg_chatui_world_chp_team");
    }
}
