/*
 * Picks the avatar icon for a group conversation row by conversation type, and reports every such
 * row as a country conversation. For type 5, the game language from ConfigManager is mapped to an
 * image name and then to a drawable through ImageUtil. Type 6 gets one fixed drawable, and any
 * other type falls back to the base item's avatar.
 */
package com.dalrolio.ecg.chatui.viewmodel.impl.conversation;

import com.dalrolio.chatservice.model.ConfigManager;
import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.chatservice.util.ImageUtil;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.manager.ChatManager;
import com.dalrolio.ecg.chatui.widget.AvatarView;

public class GroupConversationItem extends BaseConversationItem {

    public GroupConversationItem(IConversation conversation) {
        super(conversation);
    }

    public GroupConversationItem(IConversation conversation, boolean isShowDivider) {
        super(conversation, isShowDivider);
    }

    @Override
    public void setAvatar(AvatarView avatar) {
        // A null view is skipped before the conversation is even read.
        if (avatar == null) return;
        int type = getConversation().getType();
        // 5: country chat, 6: random chat
        if (5 == type) {
            String lang = ConfigManager.getInstance().gameLang;
            lang = LanguageManager.getLangImage(lang);
            final int resId = ImageUtil.getHeadResId(ChatManager.getContext(), lang);
            avatar.setIconResource(resId);
        } else if (6 == type) {
            avatar.setIconResource(R.drawable.random_global);
        } else {
            super.setAvatar(avatar);
        }
    }

    @Override
    public boolean isCountry() {
        // Returns true for every type, including 6 and the fallback types, so this flag does not
        // tell the group types apart.
        return true;
    }
}
