package com.dalrolio.ecg.chatui.data.model.impl.conversation;

import com.dalrolio.ecg.chatui.data.model.IConversation;

/**
 * The alliance's system notices, listed with the conversations.
 */
public class AllianceSystemConversation extends Conversation {
    public AllianceSystemConversation(String id, String name, int unreadCount) {
        super(id, 2, IConversation.KIND_CHAT, name, unreadCount);
    }
}
