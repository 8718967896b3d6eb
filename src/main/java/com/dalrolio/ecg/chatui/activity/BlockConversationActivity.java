/*
 * Hosts a ConversationFragment given the block arguments, under the localized "ecg_chatui_blocked"
 * title; showActivity starts it with a plain intent and no extras.
 */
package com.dalrolio.ecg.chatui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.fragment.ConversationFragment;

/**
 * The blocked conversations.
 */
public class BlockConversationActivity extends BaseFragmentActivity {

    public static void showActivity(Context context) {
        context.startActivity(new Intent(context, BlockConversationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConversationFragment fragment = ConversationFragment.newInstance();
        // The arguments are set before setContentFragment adds the fragment; on a restore this new
        // fragment is not added at all.
        fragment.setArguments(ConversationFragment.getBlockArgs());
        setContentFragment(LanguageManager.getLangByKey("ecg_chatui_blocked"), fragment, savedInstanceState);
    }
}
