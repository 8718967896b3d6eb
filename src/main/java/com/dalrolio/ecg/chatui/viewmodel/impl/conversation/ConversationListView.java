/*
 * Wraps the rows ConversationManager builds. It holds the list it is given, and computes the
 * unread total afresh on each call, so the total follows the wrapped conversations' current
 * counts.
 */
package com.dalrolio.ecg.chatui.viewmodel.impl.conversation;

import com.dalrolio.ecg.chatui.viewmodel.IConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;

import java.util.List;

public class ConversationListView implements IConversationListView {
    private final List<IConversationView> mConversations;

    public ConversationListView(List<IConversationView> conversations) {
        mConversations = conversations;
    }

    @Override
    public List<IConversationView> getConversions() {
        return mConversations;
    }

    @Override
    public int getUnreadCount() {
        // For example, rows with 2, 0 and 5 unread give 7; a block row always adds 0.
        int count = 0;
        for (IConversationView view : mConversations) {
            count += view.getUnreadCount();
        }
        return count;
    }
}
