package com.dalrolio.ecg.chatui.viewmodel;

import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.widget.AvatarView;

/**
 * One row of a conversation list.
 */
public interface IConversationView {
    /** null for a row that stands for no single conversation */
    IConversation getConversation();

    String getTitle();

    int getUnreadCount();

    boolean isShowDivider();

    boolean deleteEnable();

    void delete();

    void setAvatar(AvatarView avatar);
}
