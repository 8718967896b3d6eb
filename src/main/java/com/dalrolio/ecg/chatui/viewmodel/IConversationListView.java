package com.dalrolio.ecg.chatui.viewmodel;

import java.util.List;

public interface IConversationListView {
    List<IConversationView> getConversions();

    /** the unread count of all rows */
    int getUnreadCount();
}
