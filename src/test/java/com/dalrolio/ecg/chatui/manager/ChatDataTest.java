/*
 * Robolectric tests of the chat data layer through the ConversationManager, GroupManager and
 * LanguageManager singletons. The tests add conversations, run the list queries with blockingGet
 * and compare the ids each list holds. They also check what the subjects emit and which avatar a
 * group is given.
 */
package com.dalrolio.ecg.chatui.manager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.dalrolio.chatservice.model.ConfigManager;
import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.Conversation;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.viewmodel.IConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.BlockConversationItem;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.GroupConversationItem;
import com.dalrolio.ecg.chatui.widget.AvatarView;

import io.reactivex.observers.TestObserver;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatDataTest {
    private final ConversationManager manager = ConversationManager.getInstance();

    /**
     * Names each row by its conversation id, or by "row:" plus the title when the row has no
     * conversation, such as the Blocked conversations entry.
     */
    private static List<String> ids(IConversationListView list) {
        List<String> ids = new ArrayList<>();
        for (IConversationView view : list.getConversions()) {
            ids.add(view.getConversation() == null ? "row:" + view.getTitle() : view.getConversation().getId());
        }
        return ids;
    }

    @Test
    public void createGroupListsTheGroupAndTellsTheCurrentCreator() {
        ConfigManager.getInstance().uid = "me";
        // Subscribing before createGroup lets the observer see the event it emits.
        TestObserver<Map<String, String>> events = GroupManager.getInstance().getGroupSubject().test();
        GroupManager.getInstance().createGroup(Arrays.asList("a", "b"), 3);
        Map<String, String> event = events.values().get(0);
        assertEquals("group_create", event.get("action_name"));
        assertEquals("3", event.get("group_arg_type"));
        // The creator in the event matches the current user, uid "me" set above, while "other"
        // does not.
        assertTrue(GroupManager.getInstance().isCurrentCreator(event.get("group_arg_creator")));
        assertFalse(GroupManager.getInstance().isCurrentCreator("other"));
        String id = event.get("group_arg_id");
        // The new group appears in both the custom list and the full list as a group item, titled
        // with its members joined by ", ".
        for (IConversationListView list : Arrays.asList(manager.querySingleCustomConversationList().blockingGet(),
                manager.querySingleConversationList().blockingGet())) {
            IConversationView view = list.getConversions().get(ids(list).indexOf(id));
            assertTrue(view instanceof GroupConversationItem);
            assertEquals("a, b", view.getTitle());
        }
    }

    @Test
    public void blockAndModListsHoldOnlyTheirKinds() {
        manager.addConversation(new Conversation("chat", 0, IConversation.KIND_CHAT, "c", 2));
        manager.addConversation(new Conversation("blocked", 0, IConversation.KIND_BLOCK, "b", 5));
        manager.addConversation(new Conversation("mod", 0, IConversation.KIND_MOD, "m", 1));
        // Block and mod kinds go only to their own lists. The full list shows blocked chats as a
        // single Blocked conversations row and leaves mod chats out, and the custom list has no
        // such row.
        assertEquals(Collections.singletonList("blocked"), ids(manager.querySingleBlockConversationList().blockingGet()));
        assertEquals(Collections.singletonList("mod"), ids(manager.querySingleModConversationList().blockingGet()));
        IConversationListView all = manager.querySingleConversationList().blockingGet();
        assertTrue(ids(all).containsAll(Arrays.asList("chat", "row:Blocked conversations")));
        assertFalse(ids(all).contains("blocked") || ids(all).contains("mod"));
        assertFalse(ids(manager.querySingleCustomConversationList().blockingGet()).contains("row:Blocked conversations"));

        // Deleting a row's item removes the conversation from later queries and emits its id once
        // on the chat subject.
        TestObserver<String> changes = manager.getChatSubject().test();
        all.getConversions().get(ids(all).indexOf("chat")).delete();
        changes.assertValue("chat");
        assertFalse(ids(manager.querySingleConversationList().blockingGet()).contains("chat"));
    }

    @Test
    public void battleAndWorldChpTeamConversationsAreDetected() {
        // Type 8 counts as a battle conversation and type 10 as a world championship team one;
        // each check finds only its own type.
        assertFalse(manager.hasBattleConversation() || manager.hasWorldChpTeamConversation());
        manager.addConversation(new Conversation("battle", 8, IConversation.KIND_CHANNEL, "b", 0));
        assertTrue(manager.hasBattleConversation());
        assertFalse(manager.hasWorldChpTeamConversation());
        manager.addConversation(new Conversation("team", 10, IConversation.KIND_CHANNEL, "t", 0));
        assertTrue(manager.hasWorldChpTeamConversation());
    }

    @Test
    public void languageKeysResolveFromTheDataFile() {
        // A known key resolves to its text from the language data, and an unknown key comes back
        // unchanged.
        assertEquals("Cancel", LanguageManager.getLangByKey("2100011"));
        assertEquals("no_such_key", LanguageManager.getLangByKey("no_such_key"));
    }

    @Test
    public void groupAvatarByType() {
        ConfigManager.getInstance().gameLang = "zh_CN";
        int[] expected = {R.drawable.flag_zh_cn, R.drawable.random_global, R.drawable.ecg_chatui_avatar_default};
        int[] types = {5, 6, 3};
        for (int i = 0; i < types.length; i++) {
            AvatarView avatar = new AvatarView(RuntimeEnvironment.getApplication());
            new GroupConversationItem(new Conversation("g", types[i], IConversation.KIND_GROUP, "g", 0)).setAvatar(avatar);
            // The resource id the drawable was created from shows which image setAvatar picked.
            assertEquals(expected[i], shadowOf(avatar.getDrawable()).getCreatedFromResId());
        }
    }
}
