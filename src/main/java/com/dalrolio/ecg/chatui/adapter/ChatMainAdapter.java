package com.dalrolio.ecg.chatui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dalrolio.ecg.chatui.fragment.BaseFragment;
import com.dalrolio.ecg.chatui.fragment.ChatTabFragment;
import com.dalrolio.ecg.chatui.fragment.ConversationFragment;

/**
 * The pages of the chat main screen: the country tab, the alliance tab and the conversation list.
 * Calls for a page that does not exist yet are dropped.
 */
public class ChatMainAdapter extends FragmentPagerAdapter {
    private final int mCount;
    private final SparseArray<BaseFragment> mPages = new SparseArray<>();

    public ChatMainAdapter(FragmentManager fm, int count) {
        super(fm);
        mCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ChatTabFragment.newInstance(1);
        } else if (position == 1) {
            return ChatTabFragment.newInstance(2);
        }
        return ConversationFragment.newInstance();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Keeps each page, whether just made or found again after a restore.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseFragment page = (BaseFragment) super.instantiateItem(container, position);
        mPages.put(position, page);
        return page;
    }

    /**
     * The pages left behind close what they opened and record their state.
     */
    public void onPageSelected(int position) {
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.keyAt(i) != position) {
                mPages.valueAt(i).hideExpandView();
                mPages.valueAt(i).recordState();
            }
        }
    }

    public void onChoice(int position, boolean checked) {
        BaseFragment page = mPages.get(position);
        if (page != null) {
            page.onChoice(checked);
        }
    }

    public boolean isSoftKeyBoardShow(int position) {
        BaseFragment page = mPages.get(position);
        return page != null && page.isSoftKeyBoardShow();
    }
}
