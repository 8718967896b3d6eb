package com.dalrolio.ecg.chatui.activity;

import android.os.Bundle;

import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.fragment.ConversationFragment;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.widget.Actionbar;

/**
 * The conversation list on a screen of its own; the title shows the unread count of the list.
 */
public class MainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(LanguageManager.getLangByKey("176018"), ConversationFragment.newInstance(), savedInstanceState);
    }

    public void updateUnreadCount(int count) {
        String title = LanguageManager.getLangByKey("176018");
        ((Actionbar) findViewById(R.id.ecg_chatui_actionbar)).setTitle(count > 0 ? title + " (" + count + ")" : title);
    }
}
