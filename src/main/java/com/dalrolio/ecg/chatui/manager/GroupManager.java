/*
 * createGroup stores a new group conversation through ConversationManager, which emits on the chat
 * subject. It then emits an event map on the group subject, so listeners of the group event find
 * the conversation already stored. isCurrentCreator compares a creator id with the uid
 * ConfigManager holds for the current user.
 */
package com.dalrolio.ecg.chatui.manager;

import android.text.TextUtils;

import com.dalrolio.chatservice.model.ConfigManager;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Makes group conversations and tells of them on the group subject.
 */
public class GroupManager {
    private static final GroupManager INSTANCE = new GroupManager();

    private final Subject<Map<String, String>> mGroupSubject =
            PublishSubject.<Map<String, String>>create().toSerialized();

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    public Subject<Map<String, String>> getGroupSubject() {
        return mGroupSubject;
    }

    /**
     * Adds a group of the current user with these members, named after them, and sends the
     * "group_create" event.
     */
    public void createGroup(List<String> members, int type) {
        // A random UUID gives an id that addConversation does not treat as an existing one to
        // replace.
        String id = "group_" + UUID.randomUUID();
        String creator = ConfigManager.getInstance().uid;
        // The name is the member ids joined with ", ", for example ["u1", "u2"] gives "u1, u2",
        // and a new group starts with 0 unread.
        ConversationManager.getInstance().addConversation(
                new Conversation(id, type, IConversation.KIND_GROUP, TextUtils.join(", ", members), 0));
        Map<String, String> event = new HashMap<>();
        event.put("group_arg_id", id);
        // All event values are strings, so the int type is sent as its decimal text.
        event.put("group_arg_type", String.valueOf(type));
        event.put("group_arg_creator", creator);
        event.put("action_name", "group_create");
        mGroupSubject.onNext(event);
    }

    public boolean isCurrentCreator(String creator) {
        // A null or empty creator is never the current user, even when the uid is itself empty.
        return !TextUtils.isEmpty(creator) && creator.equals(ConfigManager.getInstance().uid);
    }
}
