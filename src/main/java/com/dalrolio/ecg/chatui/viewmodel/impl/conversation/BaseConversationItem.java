/*
 * Adapts one IConversation to a list row. The title and unread count are read from the wrapped
 * conversation at call time, not copied. delete forwards the id to
 * ConversationManager.removeConversation, whose chat-subject emission makes open ChatFragments
 * redraw. Every row gets the same default avatar.
 */
package com.dalrolio.ecg.chatui.viewmodel.impl.conversation;

import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.AllianceSystemConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.CountrySystemConversation;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;
import com.dalrolio.ecg.chatui.widget.AvatarView;

/**
 * A list row of one conversation. System notices cannot be deleted.
 */
public class BaseConversationItem implements IConversationView {
    private final IConversation mConversation;
    private final boolean mShowDivider;

    public BaseConversationItem(IConversation conversation) {
        // The one-argument form always shows the divider.
        this(conversation, true);
    }

    public BaseConversationItem(IConversation conversation, boolean isShowDivider) {
        mConversation = conversation;
        mShowDivider = isShowDivider;
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public String getTitle() {
        return mConversation.getName();
    }

    @Override
    public int getUnreadCount() {
        return mConversation.getUnreadCount();
    }

    @Override
    public boolean isShowDivider() {
        return mShowDivider;
    }

    @Override
    public boolean deleteEnable() {
        // A null conversation gives true here, because instanceof is false for null;
        // BlockConversationItem, which wraps null, overrides this.
        return !(mConversation instanceof CountrySystemConversation)
                && !(mConversation instanceof AllianceSystemConversation);
    }

    @Override
    public void delete() {
        // Deleting an id that is no longer stored does nothing and emits nothing.
        ConversationManager.getInstance().removeConversation(mConversation.getId());
    }

    @Override
    public void setAvatar(AvatarView avatar) {
        avatar.setIconResource(R.drawable.ecg_chatui_avatar_default);
    }

    public boolean isCountry() {
        // Type 1 is the type CountrySystemConversation passes to its super constructor.
        return mConversation.getType() == 1;
    }
}
