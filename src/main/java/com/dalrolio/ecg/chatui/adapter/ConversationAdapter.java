package com.dalrolio.ecg.chatui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrolio.chatservice.gswitch.Constant;
import com.dalrolio.chatservice.gswitch.SwitchManager;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;
import com.dalrolio.ecg.chatui.widget.AvatarView;

/**
 * Conversation rows: avatar, title and unread count. With the delete switch on, the row slides
 * open to its delete view and the content and delete views report child clicks; with it off the
 * row has no delete view and a tap is an item click.
 */
public class ConversationAdapter extends BaseQuickAdapter<IConversationView, BaseViewHolder> {

    public ConversationAdapter() {
        super(R.layout.ecg_chatui_fragment_messages_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, IConversationView item) {
        ((TextView) helper.getView(R.id.ecg_chatui_fragment_messages_item_title)).setText(item.getTitle());
        TextView unread = helper.getView(R.id.ecg_chatui_fragment_messages_item_unread);
        int count = item.getUnreadCount();
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        item.setAvatar((AvatarView) helper.getView(R.id.ecg_chatui_fragment_messages_item_avatar));
        boolean delete = SwitchManager.isEnable(Constant.CHAT_MESSAGE_DELETE);
        helper.getView(R.id.ecg_chatui_fragment_messages_item_delete).setVisibility(delete ? View.VISIBLE : View.GONE);
        if (delete) {
            helper.addOnClickListener(R.id.ecg_chatui_fragment_messages_item_content,
                    R.id.ecg_chatui_fragment_messages_item_delete);
        }
    }
}
