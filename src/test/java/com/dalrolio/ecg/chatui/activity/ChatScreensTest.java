/*
 * Robolectric UI tests of the chat screens, all driven through the shared ConversationManager
 * store. Each test adds conversations, opens a screen through the same intent chain the game uses,
 * and reads tab titles, badges, shown child chats, list rows and started activities back from the
 * views. Rx schedulers are made synchronous so the screens' queries finish before the assertions.
 * The store, the switches, the chat setting and the uid are reset around every test.
 */
package com.dalrolio.ecg.chatui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrolio.chatservice.config.ChatSetting;
import com.dalrolio.chatservice.gswitch.SwitchManager;
import com.dalrolio.chatservice.model.ConfigManager;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.*;
import com.dalrolio.ecg.chatui.fragment.ConversationFragment;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.manager.ChatListUIManager;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.widget.ChatTabLayout;
import com.mellaren.of.kings.COK;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.*;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    private final ConversationManager manager = ConversationManager.getInstance();
    /**
     * One game activity is built on first use and reused to launch every ChatMainActivity a test
     * opens.
     */
    private COK cok;

    /**
     * Marked as both setup and teardown, so the singletons are reset on either side of every test.
     */
    @Before
    @After
    public void reset() throws Exception {
        // Trampoline schedulers run Rx work on the calling thread, so list queries issued by a
        // screen are done before the next line.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The list field is private and is reached by reflection, so renaming mConversations
        // breaks this reset.
        java.lang.reflect.Field store = ConversationManager.class.getDeclaredField("mConversations");
        store.setAccessible(true);
        ((List<?>) store.get(manager)).clear(); // the store outlives a test
        // An empty switch map returns the switches to their defaults, and a new ChatSetting drops
        // whatever setting a test installed.
        SwitchManager.load(new HashMap<>());
        ConfigManager.getInstance().setChatSetting(new ChatSetting());
        ConfigManager.getInstance().uid = "me";
    }

    /**
     * The id is also used as the name. The badge test re-adds ids already stored to change their
     * unread counts.
     */
    private void add(String id, int type, int kind, int unread) {
        manager.addConversation(new Conversation(id, type, kind, id, unread));
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the last screen started and checks its target class. It then builds
        // that activity from the same intent and drains the main looper so that posted work has
        // run.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private ChatMainActivity open(int type) {
        if (cok == null) {
            cok = Robolectric.buildActivity(COK.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        }
        ChatMainActivity.showActivity(cok, type);
        return next(cok, ChatMainActivity.class);
    }

    private static String text(View view, int id) {
        View found = view.findViewById(id);
        // A view that is not visible reads as "-", so one string checks both its text and whether
        // it shows.
        return found.getVisibility() == View.VISIBLE ? ((TextView) found).getText().toString() : "-";
    }

    private static String tab(ChatMainActivity a, int i, int id) {
        // Reads from tab i's custom view, whose title, dot and badge ids are the ones ChatTabItem
        // looks up.
        return text(((ChatTabLayout) a.findViewById(R.id.ecg_chatui_chat_tab_layout)).getTabAt(i).getCustomView(), id);
    }

    private static Fragment page(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The page on screen is taken to be the fragment whose user-visible hint is set; null
            // if there is none.
            if (f.getUserVisibleHint()) return f;
        }
        return null;
    }

    private static Fragment shownChat(ChatMainActivity a) {
        for (Fragment f : page(a).getChildFragmentManager().getFragments()) {
            // The first child fragment of that page that is not hidden is taken to be the chat on
            // screen.
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void typeOpensItsTabWithTitlesAndSubViewSwitchesChild() {
        // Each case gives the type, the expected tab index and the first two tab titles. Type 1
        // opens tab 0, type 2 tab 1 and the unknown type 999 tab 2. Types 8 and 10 put Battle and
        // World Championship Team in place of the titles of tabs 0 and 1.
        String[] cases = {"1,0,Country,Alliance", "2,1,Country,Alliance", "8,0,Battle,Alliance",
                "10,1,Country,World Championship Team", "999,2,Country,Alliance"};
        for (String c : cases) { // type, tab, titles
            // Appending the fixed third title puts all three titles at v[2..4]. For example,
            // "8,0,Battle,Alliance" gives {8, 0, Battle, Alliance, Messages}.
            String[] v = (c + ",Messages").split(",");
            ChatMainActivity a = open(Integer.parseInt(v[0]));
            assertEquals(Integer.parseInt(v[1]), ((ViewPager) a.findViewById(R.id.ecg_chatui_chat_view_pager)).getCurrentItem());
            for (int t = 0; t < 3; t++) {
                assertEquals(v[t + 2], tab(a, t, R.id.ecg_chatui_tab_item_title));
            }
            // With no battle or team conversation stored, the sub bar on the page of tabs 0 and 1
            // is hidden. The Messages page is left out of this check.
            if (!v[1].equals("2")) assertEquals("-", text(page(a).getView(), R.id.ecg_chatui_tab_sub_layout));
        }
        // Once battle and team channels exist, tab 0 offers Battle as its other child, so its sub
        // bar names Battle.
        add("battle", 8, IConversation.KIND_CHANNEL, 0);
        add("team", 10, IConversation.KIND_CHANNEL, 0);
        ChatMainActivity a = open(1);
        assertEquals("Battle", text(page(a).getView(), R.id.ecg_chatui_tab_sub_layout));
        // Clicking the sub bar swaps the children: the bar now names Country, tab 0's title
        // becomes Battle and the shown child is the type 8 chat.
        page(a).getView().findViewById(R.id.ecg_chatui_tab_sub_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Country", text(page(a).getView(), R.id.ecg_chatui_tab_sub_layout));
        assertEquals("Battle", tab(a, 0, R.id.ecg_chatui_tab_item_title));
        assertEquals(8, shownChat(a).getArguments().getInt("conversation_type"));
        assertEquals("World Championship Team", tab(open(2), 1, R.id.ecg_chatui_tab_item_title));
    }

    @Test
    public void onlyTheShownChildsUnreadCountReachesItsTab() {
        ConfigManager.getInstance().setChatSetting(new ChatSetting(2, 1, false, null, null));
        add("country", 1, IConversation.KIND_CHANNEL, 150);
        add("battle", 8, IConversation.KIND_CHANNEL, 5);
        add("alliance", 2, IConversation.KIND_CHANNEL, 2);
        ChatMainActivity a = open(1);
        // Country's 150 unread shows as "99+", so counts above 99 are capped.
        assertEquals("99+", tab(a, 0, R.id.ecg_chatui_tab_item_badge));
        add("battle", 8, IConversation.KIND_CHANNEL, 7);
        assertEquals("99+", tab(a, 0, R.id.ecg_chatui_tab_item_badge));
        // The badge now reads "3" rather than 10, so battle's 7 unread is left out while Country
        // is the child on screen.
        add("country", 1, IConversation.KIND_CHANNEL, 3);
        assertEquals("3", tab(a, 0, R.id.ecg_chatui_tab_item_badge));
        // Tab 1 shows the plain dot for alliance's 2 unread rather than a number, under the chat
        // setting given above.
        assertEquals(View.VISIBLE, ((ChatTabLayout) a.findViewById(R.id.ecg_chatui_chat_tab_layout)).getTabAt(1)
                .getCustomView().findViewById(R.id.ecg_chatui_tab_item_dot).getVisibility());
    }

    @Test
    public void actionbarChoiceNoticesTopNoticeBackAndClose() {
        // Group creation is switched on for the choice button. The setting carries faq9, which the
        // top notice click is expected to log.
        SwitchManager.load(Collections.singletonMap("ecg_chat_create_group_enable", "on"));
        ConfigManager.getInstance().setChatSetting(new ChatSetting(0, 0, true, "164322", "faq9"));
        add("u1", 0, IConversation.KIND_CHAT, 0);
        add("u2", 0, IConversation.KIND_CHAT, 0);
        // The country and alliance system conversations back the two notice buttons; each button
        // starts a screen for its own conversation id.
        manager.addConversation(new CountrySystemConversation("cn", "cn", 0));
        manager.addConversation(new AllianceSystemConversation("an", "an", 0));
        ChatMainActivity a = open(1);
        a.findViewById(R.id.ecg_chatui_actionbar_country_notice).performClick();
        assertEquals("cn", shadowOf(a).getNextStartedActivity().getStringExtra("conversation_id"));
        a.findViewById(R.id.ecg_chatui_actionbar_alliance_notice).performClick();
        assertEquals("an", shadowOf(a).getNextStartedActivity().getStringExtra("conversation_id"));

        View choice = a.findViewById(R.id.ecg_chatui_actionbar_choice);
        // The first click on choice shows one checkbox per private chat, u1 and u2. The second
        // click, with u2 checked, creates the group and opens it.
        choice.performClick();
        ViewGroup members = (ViewGroup) ((ViewGroup) shownChat(a).getView()).getChildAt(1);
        assertEquals(2, members.getChildCount());
        ((CheckBox) members.getChildAt(1)).setChecked(true);
        choice.performClick();
        ChatActivity chat = next(a, ChatActivity.class);
        IConversation group = manager.getConversation(chat.getIntent().getStringExtra("conversation_id"), 0);
        // The new group has type 3 and, with only u2 picked, is named u2.
        assertEquals(3, group.getType());
        assertEquals("u2", group.getName());

        a.findViewById(R.id.ecg_chatui_top_notice).performClick();
        // The top notice click is observed through the message it logs under this tag, which
        // carries the FAQ id from the setting.
        assertEquals("showFAQ faq9", ShadowLog.getLogsForTag("ElvaChatServiceHelper").get(0).msg);
        // Saved list state for u1 has to be dropped when the screen finishes. Below this holds for
        // a back press and, on a screen opened with an unknown type, for the close button.
        ChatListUIManager.getInstance().putState("u1", new android.os.Bundle());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNull(ChatListUIManager.getInstance().getState("u1"));
        a = open(999);
        ChatListUIManager.getInstance().putState("u1", new android.os.Bundle());
        a.findViewById(R.id.ecg_chatui_actionbar_close).performClick();
        assertTrue(a.isFinishing());
        assertNull(ChatListUIManager.getInstance().getState("u1"));
    }

    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.ecg_chatui_messages_list)).getChildAt(i);
    }

    private static void tap(View row) { // as a finger does: down and up on the row
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events are sent at point (5, 5) inside the row, so the row gets a whole press,
            // as it would from a tap.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, 5, 0));
        }
    }

    @Test
    public void conversationListsOpenDeleteAndCount() {
        // With the store empty, the first row of the list is the empty-state row with its tip.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No conversations yet", text(row(main, 0), R.id.empty_tip));
        add("u1", 0, IConversation.KIND_CHAT, 2);
        add("b1", 0, IConversation.KIND_BLOCK, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Messages (2)", text(main.getWindow().getDecorView(), R.id.ecg_chatui_actionbar_title));
        // The delete button stays hidden while the message-delete switch is off.
        assertEquals("-", text(row(main, 0), R.id.ecg_chatui_fragment_messages_item_delete));
        tap(row(main, 0));
        assertEquals("u1", next(main, ChatActivity.class).getIntent().getStringExtra("conversation_id"));
        // Row 1 is the entry that opens the blocked list, where b1 is the only row.
        tap(row(main, 1));
        BlockConversationActivity block = next(main, BlockConversationActivity.class);
        assertEquals("b1", text(row(block, 0), R.id.ecg_chatui_fragment_messages_item_title));

        // The moderator list is put into the same container with its own arguments. With no mod
        // conversation stored, it shows its empty tip.
        ConversationFragment mod = ConversationFragment.newInstance();
        mod.setArguments(ConversationFragment.getModArgs());
        block.getSupportFragmentManager().beginTransaction().replace(R.id.ecg_chatui_fragment_container, mod).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No messages from moderators", text(row(block, 0), R.id.empty_tip));
        manager.removeConversation("b1");
        // A new activity is built after the removal so the blocked list is queried again, and it
        // is now empty.
        block = Robolectric.buildActivity(BlockConversationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No blocked conversations", text(row(block, 0), R.id.empty_tip));

        // With the delete switch on, a row's content area opens its chat and its delete button
        // removes the conversation from the store and from the list.
        SwitchManager.load(Collections.singletonMap("ecg_chat_message_delete_android", "on"));
        add("u2", 0, IConversation.KIND_CHAT, 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        row(main, 1).findViewById(R.id.ecg_chatui_fragment_messages_item_content).performClick();
        assertEquals("u2", next(main, ChatActivity.class).getIntent().getStringExtra("conversation_id"));
        row(main, 0).findViewById(R.id.ecg_chatui_fragment_messages_item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.getConversation("u1", 0));
        assertEquals("u2", text(row(main, 0), R.id.ecg_chatui_fragment_messages_item_title));
        assertEquals("Messages (1)", text(main.getWindow().getDecorView(), R.id.ecg_chatui_actionbar_title));
    }
}
