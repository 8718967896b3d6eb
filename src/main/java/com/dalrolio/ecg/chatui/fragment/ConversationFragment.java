/*
 * Shows a list of conversations in a RecyclerView; an int in the arguments bundle picks the
 * default, blocked or mod list. onInitData subscribes to ConversationManager's chat subject, and
 * each non-empty emission triggers onQueryData. That method runs the matching query on the io
 * scheduler and hands the result to updateConversationList on the main thread. There the adapter
 * data is replaced and, when the host is MainActivity, the unread count is pushed to it. Item
 * clicks open a chat or the blocked-conversation screen, and a delete view on each item is handled
 * when the delete switch is on. Every subscription goes into one CompositeDisposable that is
 * disposed in onDestroy.
 */
package com.dalrolio.ecg.chatui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrolio.chatservice.gswitch.Constant;
import com.dalrolio.chatservice.gswitch.SwitchManager;
import com.dalrolio.chatservice.model.LanguageManager;
import com.dalrolio.ecg.chatui.activity.BlockConversationActivity;
import com.dalrolio.ecg.chatui.activity.ChatActivity;
import com.dalrolio.ecg.chatui.activity.MainActivity;
import com.dalrolio.ecg.chatui.adapter.ConversationAdapter;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.manager.ConversationManager;
import com.dalrolio.ecg.chatui.view.swipe.SwipeLayout;
import com.dalrolio.ecg.chatui.viewmodel.IConversationListView;
import com.dalrolio.ecg.chatui.viewmodel.IConversationView;
import com.dalrolio.ecg.chatui.viewmodel.impl.conversation.BlockConversationItem;
import com.dalrolio.ecg.chatui.widget.CustomDividerItemDecoration;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ConversationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener  {
    private static final String TAG = "ConversationFragment";

    /**
     * Arguments key for the list kind; getBlockArgs and getModArgs write it, and a missing or
     * unknown value falls back to the default list.
     */
    private static final String TYPE = "conversation_type";
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_BLOCK = 1;
    private static final int TYPE_MOD = 2;

    private RecyclerView mRecyclerView;
    private ConversationAdapter mAdapter;
    /**
     * The list shown last; updateConversationList compares new results with it by reference so the
     * same result is not applied twice.
     */
    private IConversationListView mConversationList;

    /**
     * Collects the chat-subject subscription and every query subscription. After dispose in
     * onDestroy, RxJava disposes anything added later straight away.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFragmentCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.ecg_chatui_fragment_messages, container, false);
        initRecyclerView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    @Override
    protected void onInitData() {
        // Null or empty strings from the subject are ignored; any other value reloads the whole
        // list instead of updating a single row.
        mDisposable.add(ConversationManager.getInstance().getChatSubject().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                Log.d(TAG, "accept");
                if (!TextUtils.isEmpty(s)) {
                    onQueryData();
                }
            }
        }));
    }

    /**
     * The empty view is set on the adapter so it appears while the list has no items, and its text
     * depends on the list kind read from the arguments.
     */
    private void initRecyclerView(View v) {
        mRecyclerView = v.findViewById(R.id.ecg_chatui_messages_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ConversationAdapter();
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.ecg_chatui_empty_tip, null);
        mAdapter.setEmptyView(emptyView);
        TextView tip = emptyView.findViewById(R.id.empty_tip);
        int type = TYPE_DEFAULT;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = getArguments().getInt(TYPE, TYPE_DEFAULT);
        }
        if (type == TYPE_BLOCK) {
            tip.setText(LanguageManager.getLangByKey("52034881"));
        } else if (type == TYPE_MOD) {
            tip.setText(LanguageManager.getLangByKey("52034879"));
        } else {
            tip.setText(LanguageManager.getLangByKey("52034880"));
        }
        mRecyclerView.setAdapter(mAdapter);
        // With deletion off, a plain item click opens the item. With it on, clicks are routed
        // through child views so the delete view and the item content can be told apart.
        if (!SwitchManager.isEnable(Constant.CHAT_MESSAGE_DELETE)) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.d(TAG, "onItemClick");
                    onItemContentClick(position);
                }
            });
        } else {
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Log.d(TAG, "setOnItemChildClickListener view:" + view + ", id:" + view.getId() + ", position:" + position);
                    // The delete view is checked first, so it still responds while a swiped item
                    // is open.
                    if (R.id.ecg_chatui_fragment_messages_item_delete == view.getId()) {
                        onItemDeleteClick(position);
                    } else if (SwipeLayout.getViewCache() != null) {
                        // a swiped item is still open, so the click is ignored
                    } else {
                        onItemContentClick(position);
                    }
                }
            });
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Items that carry a conversation open ChatActivity. A BlockConversationItem reaches the
     * second branch only when it has no conversation, and then opens the blocked-conversation
     * screen.
     */
    private void onItemContentClick(int position) {
        Log.d(TAG, "onItemContentClick position:" + position);
        IConversationView itemView = mAdapter.getItem(position);
        if (itemView != null && itemView.getConversation() != null) {
            ChatActivity.showActivity(getActivity(), itemView.getConversation());
        } else if (itemView instanceof BlockConversationItem) {
            BlockConversationActivity.showActivity(getActivity());
        } else {
            Log.e(TAG, "onItemContentClick itemView or conversation is null!");
        }
    }

    /**
     * Deletion needs both a conversation and deleteEnable(); an item that fails either check is
     * only logged.
     */
    private void onItemDeleteClick(int position) {
        Log.d(TAG, "onItemDeleteClick position:" + position);
        IConversationView itemView = mAdapter.getItem(position);
        if (itemView != null && itemView.getConversation() != null) {
            if (itemView.deleteEnable()) {
                itemView.delete();
            } else {
                Log.e(TAG, "onItemDeleteClick itemView is not enable delete!");
            }
        } else {
            Log.e(TAG, "onItemDeleteClick itemView or conversation is null!");
        }
    }

    /**
     * Each call starts a fresh query. Its Disposable is added to mDisposable in onSubscribe, so a
     * result arriving after onDestroy is not delivered. Errors are only logged, and the list keeps
     * its previous contents.
     */
    @Override
    protected void onQueryData() {
        Log.d(TAG, "onQueryData");
        getConversationSingle().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<IConversationListView>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(IConversationListView view) {
                        updateConversationList(view);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onQueryData", e);
                    }
                });
    }

    /**
     * Reads the arguments again on each query, so the list kind always matches the one
     * initRecyclerView used for the empty tip.
     */
    private Single<IConversationListView> getConversationSingle() {
        int type = TYPE_DEFAULT;
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = getArguments().getInt(TYPE, TYPE_DEFAULT);
        }
        if (type == TYPE_BLOCK) {
            return ConversationManager.getInstance().querySingleBlockConversationList();
        } else if (type == TYPE_MOD) {
            return ConversationManager.getInstance().querySingleModConversationList();
        } else {
            return ConversationManager.getInstance().querySingleConversationList();
        }
    }

    /**
     * Example: if the manager returns the same list object as last time, the method returns before
     * replaceData and leaves the adapter and unread count unchanged. A new object replaces every
     * row and updates the count.
     */
    private void updateConversationList(IConversationListView view) {
        Log.d(TAG, "updateConversationList:" + view.getConversions().size());
        if (view == mConversationList) {
            return;
        }
        mConversationList = view;
        mAdapter.replaceData(mConversationList.getConversions());
        updateUnreadCount(mConversationList.getUnreadCount());
    }

    /**
     * Load-more requests are only logged; no further page is fetched.
     */
    @Override
    public void onLoadMoreRequested() {
        Log.d(TAG,"onLoadMoreRequested");
    }

    /**
     * The count is pushed only when the host is a MainActivity that is not finishing; any other
     * host gets nothing.
     */
    private void updateUnreadCount(int count) {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateUnreadCount(count);
        }
    }

    /**
     * Creates a fragment with no arguments, which therefore shows the default list.
     */
    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    /**
     * Argument bundles for the blocked and mod lists; the result has to be passed to setArguments
     * before the fragment is attached.
     */
    public static Bundle getBlockArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_BLOCK);
        return bundle;
    }

    public static Bundle getModArgs() {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_MOD);
        return bundle;
    }
}
