/*
 * Holds every conversation in one list that addConversation, removeConversation and
 * GroupManager.createGroup (through addConversation) write to, and that the getters and queries
 * read. Each effective write emits the affected id on the chat subject, which ChatFragment listens
 * to. The query methods wrap a filter by kind in Single.fromCallable, so the scan runs when and
 * where the caller subscribes and reflects the list at that moment. Rows are GroupConversationItem
 * for groups and BaseConversationItem for everything else.
 */
package com.dalrolio.ecg.chatui.manager;

import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.viewmodel.IConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.BaseConversationItem;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.BlockConversationItem;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.ConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.GroupConversationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The conversations, in memory, as the chat server (and GroupManager) hand them in. Every change
 * sends the conversation's id on the chat subject.
 */
public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    /**
     * A copy-on-write list lets a reader on an io thread iterate a snapshot while the main thread
     * writes. It also lets remove() delete during its own loop without a
     * ConcurrentModificationException.
     */
    private final List<IConversation> mConversations = new CopyOnWriteArrayList<>();
    /**
     * toSerialized lets onNext be called from several threads without breaking the Subject's
     * serial-emission rule.
     */
    private final Subject<String> mChatSubject = PublishSubject.<String>create().toSerialized();

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    public Subject<String> getChatSubject() {
        return mChatSubject;
    }

    /**
     * Adds the conversation, or replaces the one with its id.
     */
    public void addConversation(IConversation conversation) {
        // Removing first keeps ids unique, and because the new entry is appended, a replaced
        // conversation moves to the end of list order.
        remove(conversation.getId());
        mConversations.add(conversation);
        mChatSubject.onNext(conversation.getId());
    }

    public void removeConversation(String id) {
        // Nothing is emitted when the id was not stored.
        if (remove(id)) {
            mChatSubject.onNext(id);
        }
    }

    private boolean remove(String id) {
        for (IConversation conversation : mConversations) {
            if (conversation.getId().equals(id)) {
                // Returns at the first match, and addConversation keeps ids unique, so at most one
                // entry goes.
                return mConversations.remove(conversation);
            }
        }
        return false;
    }

    /**
     * The conversation list: chats and groups, then a row for the blocked ones if there are any.
     */
    public Single<IConversationListView> querySingleConversationList() {
        return Single.fromCallable(new Callable<IConversationListView>() {
            @Override
            public IConversationListView call() throws Exception {
                List<IConversationView> views = views(IConversation.KIND_CHAT, IConversation.KIND_GROUP);
                // The block list is built only to test for emptiness, and the single block row is
                // placed after all chats and groups.
                if (!views(IConversation.KIND_BLOCK).isEmpty()) {
                    views.add(new BlockConversationItem());
                }
                return new ConversationListView(views);
            }
        });
    }

    /**
     * Chats and groups only.
     */
    public Single<IConversationListView> querySingleCustomConversationList() {
        return query(IConversation.KIND_CHAT, IConversation.KIND_GROUP);
    }

    public Single<IConversationListView> querySingleBlockConversationList() {
        return query(IConversation.KIND_BLOCK);
    }

    public Single<IConversationListView> querySingleModConversationList() {
        return query(IConversation.KIND_MOD);
    }

    /**
     * The conversation with this id, or with no id the channel of this type; null if none.
     */
    public IConversation getConversation(String id, int type) {
        for (IConversation conversation : mConversations) {
            // With a null id, the first channel of that type in list order is returned; any other
            // kind with the same type is skipped.
            if (id == null ? conversation.getKind() == IConversation.KIND_CHANNEL && conversation.getType() == type
                    : id.equals(conversation.getId())) {
                return conversation;
            }
        }
        return null;
    }

    public boolean hasBattleConversation() {
        return hasType(IConversation.TYPE_BATTLE);
    }

    public boolean hasWorldChpTeamConversation() {
        return hasType(IConversation.TYPE_WORLD_CHP_TEAM);
    }

    private boolean hasType(int type) {
        for (IConversation conversation : mConversations) {
            if (conversation.getType() == type) {
                return true;
            }
        }
        return false;
    }

    private Single<IConversationListView> query(final int... kinds) {
        return Single.fromCallable(new Callable<IConversationListView>() {
            @Override
            public IConversationListView call() throws Exception {
                // This runs on each subscription, not when query() is called.
                return new ConversationListView(views(kinds));
            }
        });
    }

    private List<IConversationView> views(int... kinds) {
        List<IConversationView> views = new ArrayList<>();
        // Result order follows the stored list, not the order of kinds. For example, the stored
        // list [group A, chat B] queried for (CHAT, GROUP) gives [A, B]. A kind passed twice would
        // add each match twice.
        for (IConversation conversation : mConversations) {
            for (int kind : kinds) {
                if (conversation.getKind() == kind) {
                    views.add(kind == IConversation.KIND_GROUP
                            ? new GroupConversationItem(conversation) : new BaseConversationItem(conversation));
                }
            }
        }
        return views;
    }
}
