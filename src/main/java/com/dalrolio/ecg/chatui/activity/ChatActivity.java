/*
 * showActivity puts a conversation's id and type into the intent and onCreate reads them back to
 * build the ChatFragment, under the title of language key "164322".
 */
package com.dalrolio.ecg.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.fragment.ChatFragment;

/**
 * The chat of one conversation.
 */
public class ChatActivity extends BaseFragmentActivity {
    private static final String ID = "conversation_id";
    private static final String TYPE = "conversation_type";

    public static void showActivity(Context context, IConversation conversation) {
        showActivity(context, conversation.getId(), conversation.getType());
    }

    public static void showActivity(Context context, String conversationId, int type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ID, conversationId);
        intent.putExtra(TYPE, type);
        // A context that is not an Activity, such as an application or service, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing type extra reads as 0 and a missing id as null.
        setContentFragment(LanguageManager.getLangByKey("164322"),
                ChatFragment.newInstance(getIntent().getStringExtra(ID), getIntent().getIntExtra(TYPE, 0)),
                savedInstanceState);
    }
}
