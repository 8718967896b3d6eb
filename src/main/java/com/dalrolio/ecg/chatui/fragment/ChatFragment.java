/*
 * newInstance stores the id and type as arguments, and onFragmentCreate reads them back.
 * onInitData subscribes to ConversationManager's chat subject so the title redraws on every
 * change. onQueryData redraws too and, when a ChatTabFragment hosts this fragment, reports the
 * group switch and scans the chats-and-groups list off the main thread for system notices. Every
 * subscription, including the member list of choice mode, goes into one CompositeDisposable that
 * onDestroy disposes.
 */
package com.dalrolio.ecg.chatui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolio.chatservice.chatui.log.SDKLog;
import com.dalrolio.chatservice.gswitch.Constant;
import com.dalrolio.chatservice.gswitch.SwitchManager;
import com.dalrolio.ecg.chatui.activity.FriedChoiceActivity;
import com.dalrolio.ecg.chatui.data.model.IConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.AllianceSystemConversation;
import com.dalrolio.ecg.chatui.data.model.impl.conversation.CountrySystemConversation;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.viewmodel.IConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The chat of one conversation: the given one, or with no id the channel of the type shown in a
 * chat tab. Its messages come from the chat server, which is not part of this code; the view shows
 * the conversation's name and unread count, and in choice mode the users that can be picked for a
 * group. Inside a ChatTabFragment it tells the tab its unread count (whenever it changes), and when
 * shown whether groups may be made and whether system notices exist.
 */
public class ChatFragment extends BaseFragment {
    private static final String TAG = "ChatFragment";

    private String mConversationId;
    private int mType;
    private TextView mTitle;
    private LinearLayout mMembers;
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Passing a null id makes showConversation look up the channel by type alone.
     */
    public static ChatFragment newInstance(int type) {
        return newInstance(null, type);
    }

    public static ChatFragment newInstance(String conversationId, int type) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        // These keys are read back in onFragmentCreate, and the id may be stored as null.
        args.putString("conversation_id", conversationId);
        args.putInt("conversation_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreate(@Nullable Bundle savedInstanceState) {
        // This expects the arguments that newInstance sets, so a ChatFragment built another way
        // has no arguments to read here.
        mConversationId = getArguments().getString("conversation_id");
        mType = getArguments().getInt("conversation_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(inflater.getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(inflater.getContext());
        mMembers = new LinearLayout(inflater.getContext());
        mMembers.setOrientation(LinearLayout.VERTICAL);
        view.addView(mTitle);
        view.addView(mMembers);
        return view;
    }

    @Override
    protected void onInitData() {
        // Any id on the subject triggers a full redraw, since a channel found by type alone can be
        // the one that changed. The subject can emit from any thread, so the redraw is moved to
        // the main thread.
        mDisposable.add(ConversationManager.getInstance().getChatSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String id) throws Exception {
                        showConversation();
                    }
                }));
        // Draws once now, because the PublishSubject only delivers changes made after subscribing.
        showConversation();
    }

    @Override
    protected void onQueryData() {
        SDKLog.d(TAG, "onQueryData type:" + mType);
        showConversation();
        // Without a ChatTabFragment parent only the title is refreshed, and the switch and notice
        // checks are skipped.
        final ChatTabFragment tab = getTab();
        if (tab == null) {
            return;
        }
        tab.setCreateGroupEnable(this, SwitchManager.isEnable(Constant.CHAT_CREATE_GROUP_ENABLE));
        // The list is built on an io thread, and the scan and the tab calls run back on the main
        // thread.
        mDisposable.add(ConversationManager.getInstance().querySingleCustomConversationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IConversationListView>() {
                    @Override
                    public void accept(IConversationListView list) throws Exception {
                        boolean country = false;
                        boolean alliance = false;
                        for (IConversationView view : list.getConversions()) {
                            // Using |= keeps a flag true once any row matches; for example, rows
                            // [chat, country notice, group] give country true and alliance false.
                            // CountrySystemConversation has KIND_CHAT, so this chats-and-groups
                            // list includes it.
                            country |= view.getConversation() instanceof CountrySystemConversation;
                            alliance |= view.getConversation() instanceof AllianceSystemConversation;
                        }
                        tab.setCountryNoticeEnable(ChatFragment.this, country);
                        tab.setAllianceNoticeEnable(ChatFragment.this, alliance);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        SDKLog.e(TAG, "onQueryData", e);
                    }
                }));
    }

    private void showConversation() {
        IConversation conversation = ConversationManager.getInstance().getConversation(mConversationId, mType);
        // A missing conversation counts as 0 unread, so the tab tip is reset rather than left
        // stale.
        int count = conversation == null ? 0 : conversation.getUnreadCount();
        // For example, name "Guild" with 3 unread gives "Guild (3)", with 0 unread gives "Guild",
        // and no conversation gives an empty title.
        mTitle.setText(conversation == null ? "" : conversation.getName() + (count > 0 ? " (" + count + ")" : ""));
        ChatTabFragment tab = getTab();
        if (tab != null) {
            tab.setTabTip(this, count);
        }
    }

    /**
     * Choice on lists the users to pick; choice off hands the picked ones to the tab, which makes
     * a group of them.
     */
    @Override
    public void onChoice(boolean choice) {
        SDKLog.d(TAG, "onChoice:" + choice);
        if (choice) {
            // The disposable returned by showMembers is kept so onDestroy can dispose it.
            mDisposable.add(FriedChoiceActivity.showMembers(mMembers));
            return;
        }
        // The picked ids must be read before the rows are removed, and the removal makes the next
        // choice start from an empty list.
        List<String> uids = FriedChoiceActivity.getCheckedMembers(mMembers);
        mMembers.removeAllViews();
        ChatTabFragment tab = getTab();
        // An empty pick makes no group.
        if (!uids.isEmpty() && tab != null) {
            tab.onGroupMemberChoice(this, uids);
        }
    }

    private ChatTabFragment getTab() {
        return getParentFragment() instanceof ChatTabFragment ? (ChatTabFragment) getParentFragment() : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing after super.onDestroy stops subject redraws and pending queries from touching
        // the destroyed view.
        mDisposable.dispose();
    }
}
