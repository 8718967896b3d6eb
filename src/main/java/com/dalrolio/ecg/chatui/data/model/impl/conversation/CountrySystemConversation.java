package com.dalrolio.ecg.chatui.data.model.impl.conversation;

import com.dalrolio.ecg.chatui.data.model.IConversation;

/**
 * The country's system notices, listed with the conversations.
 */
public class CountrySystemConversation extends Conversation {
    public CountrySystemConversation(String id, String name, int unreadCount) {
        super(id, 1, IConversation.KIND_CHAT, name, unreadCount);
    }
}
