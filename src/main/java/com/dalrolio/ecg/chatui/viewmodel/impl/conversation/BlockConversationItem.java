package com.dalrolio.ecg.chatui.viewmodel.impl.conversation;

import com.dalrolio.chatservice.model.LanguageManager;

/**
 * The row that opens the blocked conversations; it stands for no single conversation.
 */
public class BlockConversationItem extends BaseConversationItem {

    public BlockConversationItem() {
        super(null);
    }

    @Override
    public String getTitle() {
        return LanguageManager.getLangByKey("ecg_chatui_blocked");
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public boolean deleteEnable() {
        return false;
    }

    @Override
    public boolean isCountry() {
        return false;
    }
}
