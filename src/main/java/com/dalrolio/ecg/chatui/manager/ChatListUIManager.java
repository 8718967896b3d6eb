package com.dalrolio.ecg.chatui.manager;

import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the list state (scroll position) of each conversation's chat list while the chat screens
 * are open; clearAll drops them when the chat is left.
 */
public class ChatListUIManager {
    private static final ChatListUIManager INSTANCE = new ChatListUIManager();
    private final Map<String, Parcelable> mStates = new HashMap<>();

    public static ChatListUIManager getInstance() {
        return INSTANCE;
    }

    public void putState(String conversationId, Parcelable state) {
        mStates.put(conversationId, state);
    }

    public Parcelable getState(String conversationId) {
        return mStates.get(conversationId);
    }

    public void clearAll() {
        mStates.clear();
    }
}
