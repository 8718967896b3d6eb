/*
 * Immutable record of one conversation: the id, type, kind, name and unread count are set once in
 * the constructor and read back through the IConversation getters. A changed value, such as a new
 * unread count, needs a new object, which ConversationManager.addConversation swaps in for the old
 * one with the same id.
 */
package com.dalrolio.ecg.chatui.data.model.impl.conversation;

import com.dalrolio.ecg.chatui.data.model.IConversation;

/**
 * A conversation as the chat server describes it (the program makes groups the same way).
 */
public class Conversation implements IConversation {
    private final String mId;
    private final int mType;
    /**
     * Kind decides which lists a conversation appears in (compared with the IConversation KIND_
     * values), while type is what channel lookups and the TYPE_ checks compare.
     */
    private final int mKind;
    private final String mName;
    private final int mUnreadCount;

    public Conversation(String id, int type, int kind, String name, int unreadCount) {
        mId = id;
        mType = type;
        mKind = kind;
        mName = name;
        mUnreadCount = unreadCount;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getKind() {
        return mKind;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getUnreadCount() {
        return mUnreadCount;
    }
}
