/*
 * Hosts two child fragments in one container and shows one of them at a time, while subclasses
 * decide which pair to build, which one to show and how the tabs look. On a fresh start both
 * children are created and added under fixed tags. After recreation they are found again by those
 * tags, and switchFragment then hides one and shows the other. Visibility, data queries, state
 * recording and similar calls are passed only to the visible child. Callbacks from children reach
 * ChatMainActivity only when they come from the visible child.
 */
package com.dalrolio.ecg.chatui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrolio.chatservice.chatui.log.SDKLog;
import com.dalrolio.ecg.chatui.activity.ChatMainActivity;
import com.dalrolio.ecg.chatui.lib.R;
import com.dalrolio.ecg.chatui.widget.TabSubLayout;

import java.util.List;

public abstract class ChatTabFragment extends BaseFragment {

    private static final String TAG = "ChatTabFragment";

    /**
     * Bundle key for the visible tab index; onSaveInstanceState writes it and initFragment reads
     * it back after recreation.
     */
    private static final String CURRENT_TAB = "current_tab";
    /**
     * Child fragment manager tags, used after recreation to find the existing children instead of
     * adding new copies.
     */
    private static final String FIRST = "tab_first";
    private static final String SECOND = "tab_second";

    /**
     * Indices into mFragments; switchFragment relies on there being exactly these two, hiding
     * whichever one it does not show.
     */
    private static final int TAB_FIRST = 0;
    private static final int TAB_SECOND = 1;

    /**
     * Index of the visible child, 0 or 1, set by switchFragment from isSecondEnter.
     */
    protected int mCurrentTab;
    protected TabSubLayout mTabSubView;
    /**
     * Holds the two children in tab order; null until initFragment runs from onViewCreated.
     */
    protected Fragment[] mFragments;

    public static ChatTabFragment newInstance(int conversationType) {
        return newInstance(null, conversationType);
    }

    /**
     * conversationId may be null, as the one-argument overload passes it; both values go into the
     * arguments bundle for the subclass to read.
     */
    public static ChatTabFragment newInstance(String conversationId, int conversationType) {
        ChatTabFragment fragment;
        // type 1 is the country chat, everything else the alliance chat
        if (1 == conversationType) {
            fragment = new ChatCountryTabFragment();
        } else {
            fragment = new ChatAllianceTabFragment();
        }
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        args.putInt("conversation_type", conversationType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFragmentCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ecg_chatui_fragment_chat_tab, container, false);
        mTabSubView = view.findViewById(R.id.ecg_chatui_tab_sub_layout);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initFragment runs before updateTabView so that mFragments and mCurrentTab are already
        // set when the subclass draws the tabs.
        initFragment(savedInstanceState);
        updateTabView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB, mCurrentTab);
    }

    /**
     * Returns null before initFragment has run or when the index is past the array, so the
     * forwarding methods below do nothing early in the lifecycle.
     */
    private Fragment getCurrentFragment() {
        if (mFragments != null && mFragments.length > mCurrentTab) {
            return mFragments[mCurrentTab];
        }
        return null;
    }

    protected boolean isCurrentFragment(ChatFragment fragment) {
        // Identity comparison: true only for the exact instance currently shown.
        return fragment != null && fragment == getCurrentFragment();
    }

    /**
     * Only the visible child gets the new hint; the hidden child keeps whatever hint it had.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    protected void onQueryData() {
        Fragment fragment = getCurrentFragment();
        // Children that do not extend BaseFragment are skipped, and the instanceof test also
        // rejects null.
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onQueryData();
        }
    }

    @Override
    public void hideExpandView() {
        super.hideExpandView();

        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).hideExpandView();
        }
    }

    @Override
    public void recordState() {
        super.recordState();

        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).recordState();
        }
    }

    @Override
    public void clearState() {
        super.clearState();

        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).clearState();
        }
    }

    /**
     * Unlike the state methods above, this does not call super, so the choice goes only to the
     * visible child.
     */
    @Override
    public void onChoice(boolean choice) {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onChoice(choice);
        }
    }

    /**
     * Reports false when there is no visible BaseFragment child.
     */
    @Override
    public boolean isSoftKeyBoardShow() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseFragment) {
            return ((BaseFragment) fragment).isSoftKeyBoardShow();
        }
        return false;
    }

    public abstract void setTabTip(ChatFragment fragment, int type);

    /**
     * Only the visible child may drive the activity's tip, and calls from the hidden child are
     * dropped. checkActivity gates the cast to ChatMainActivity.
     */
    public void showUnhandledRedPackageTip(ChatFragment fragment, boolean visibility, View.OnClickListener clickListener) {
        SDKLog.d(TAG, "showUnhandledRedPackageTip visibility:" + visibility);
        if (fragment != null && fragment == mFragments[mCurrentTab]) {
            if (ChatMainActivity.checkActivity(getActivity())) {
                ((ChatMainActivity) getActivity()).showUnhandledRedPackageTip(visibility, clickListener);
            }
        }
    }

    /**
     * Uses the same visible-child gate as showUnhandledRedPackageTip before passing the flag to
     * ChatMainActivity; the notice and member-choice methods below follow the same pattern.
     */
    public void setCreateGroupEnable(ChatFragment fragment, boolean enable) {
        SDKLog.d(TAG, "setCreateGroupEnable enable:" + enable);
        if (fragment != null && fragment == mFragments[mCurrentTab]) {
            if (ChatMainActivity.checkActivity(getActivity())) {
                ((ChatMainActivity) getActivity()).setCreateGroupEnable(enable);
            }
        }
    }

    public void setCountryNoticeEnable(ChatFragment fragment, boolean enable) {
        SDKLog.d(TAG, "setCountryNoticeEnable enable:" + enable);
        if (fragment != null && fragment == mFragments[mCurrentTab]) {
            if (ChatMainActivity.checkActivity(getActivity())) {
                ((ChatMainActivity) getActivity()).setCountryNoticeEnable(enable);
            }
        }
    }

    public void setAllianceNoticeEnable(ChatFragment fragment, boolean enable) {
        SDKLog.d(TAG, "setAllianceNoticeEnable enable:" + enable);
        if (fragment != null && fragment == mFragments[mCurrentTab]) {
            if (ChatMainActivity.checkActivity(getActivity())) {
                ((ChatMainActivity) getActivity()).setAllianceNoticeEnable(enable);
            }
        }
    }

    public void onGroupMemberChoice(ChatFragment fragment, List<String> uids) {
        SDKLog.d(TAG, "onGroupMemberChoice");
        if (fragment != null && fragment == mFragments[mCurrentTab]) {
            if (ChatMainActivity.checkActivity(getActivity())) {
                ((ChatMainActivity) getActivity()).onGroupMemberChoice(uids);
            }
        }
    }

    /**
     * Subclass hooks: the two factories are called only on a fresh start, isSecondEnter picks the
     * tab inside switchFragment, and switchActivity runs before each switch made by enterSecond.
     */
    public abstract Fragment newFirstInstance();
    public abstract Fragment newSecondInstance();
    public abstract void switchActivity();
    public abstract boolean isSecondEnter();
    public abstract void updateTabView();

    /**
     * Example: after a rotation the children come from the fragment manager by tag and are not
     * created again, so they are never added twice. The restored mCurrentTab is then overwritten
     * by switchFragment from isSecondEnter.
     */
    private void initFragment(@Nullable Bundle savedInstanceState) {
        SDKLog.d(TAG, "initFragment");
        Fragment first;
        Fragment second;
        if (savedInstanceState == null) {
            first = newFirstInstance();
            second = newSecondInstance();
            getChildFragmentManager().beginTransaction().add(R.id.ecg_chatui_chat_tab_container, first, FIRST)
                    .add(R.id.ecg_chatui_chat_tab_container, second, SECOND).commit();
        } else {
            // Falls back to the first tab when the key is absent.
            mCurrentTab = savedInstanceState.getInt(CURRENT_TAB, TAB_FIRST);
            first = getChildFragmentManager().findFragmentByTag(FIRST);
            second = getChildFragmentManager().findFragmentByTag(SECOND);
        }
        mFragments = new Fragment[]{first, second};
        switchFragment();
    }

    /**
     * switchActivity runs first, so the isSecondEnter call inside switchFragment sees its effect,
     * and only then are the tabs redrawn.
     */
    public void enterSecond() {
        switchActivity();
        switchFragment();
        updateTabView();
    }

    /**
     * Example: when isSecondEnter is true, mCurrentTab becomes 1, mFragments[0] is hidden and
     * mFragments[1] is shown; false does the reverse. The hide and the show share one transaction
     * so both take effect together.
     */
    private void switchFragment() {
        SDKLog.d(TAG, "switchFragment");
        final boolean isSecond = isSecondEnter();
        mCurrentTab = isSecond ? TAB_SECOND : TAB_FIRST;
        getChildFragmentManager().beginTransaction()
                .hide(mFragments[isSecond ? TAB_FIRST : TAB_SECOND])
                .show(mFragments[mCurrentTab])
                .commit();
    }
}
