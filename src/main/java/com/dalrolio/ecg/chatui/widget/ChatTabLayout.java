/*
 * Tab strip that keeps one inflated ChatTabItem per tab in mItemList, indexed by tab position, so
 * titles, indicators and selected styling can be set by index. setTitle rebuilds every tab only
 * when the count changes; otherwise it relabels the existing views in place. Selection styling is
 * wired in onFinishInflate, which Android calls only for layouts inflated from XML. Colours come
 * from SkinCompatResources so they follow the active skin.
 */
package com.dalrolio.ecg.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableLayout;

import com.dalrolio.ecg.chatui.lib.R;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;
import skin.support.design.widget.SkinMaterialTabLayout;

public class ChatTabLayout extends SkinMaterialTabLayout {
    private static final String TAG = "ChatTabLayout";
    /**
     * Entry i is the custom view of tab i; this holds because addTabs clears the list, setTitle
     * clears it with the tabs, and createChatTabItem appends each view and its tab together.
     */
    private final ArrayList<ChatTabItem> mItemList;

    public ChatTabLayout(Context context) {
        super(context);
        mItemList = new ArrayList<>();
    }

    public ChatTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemList = new ArrayList<>();
    }

    public ChatTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemList = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                setTabSelect(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                setTabSelect(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {}
        });
    }

    /**
     * @title 为 tablayout 设置标题
     * @param titles 要设置的标题
     */
    public void setTitle(String[] titles) {
        // Null or empty titles remove every tab and return without adding any.
        if (titles == null || titles.length == 0) {
            if (mItemList.size() != 0) {
                removeAllTabs();
                mItemList.clear();
            }
            return;
        }

        // Example: going from 3 tabs to 4 titles removes all 3 and inflates 4 fresh ones, while 4
        // titles on 4 tabs only relabels the existing views, keeping their indicator and selection
        // state.
        if (mItemList.size() != titles.length) {
            removeAllTabs();
            addTabs(titles.length);
        }
        for (int i = 0; i < titles.length; i++) {
            mItemList.get(i).setTitle(titles[i]);
        }
    }

    /**
     * 设置 position 位置的指示 icon
     * @param position indicate 的位置
     * @param visibility 设置 indicate 是否可见
     */
    public void setIndicate(int position, boolean visibility) {
        // Out-of-range positions are ignored, so calls made before setTitle has built the tabs do
        // nothing.
        if (position < 0 || position >= mItemList.size()) return;
        mItemList.get(position).setIndicate(visibility);
    }

    /**
     * 设置 position 位置的指示 icon
     * @param position indicate 的位置
     * @param visibility 设置 indicate 是否可见
     */
    public void setIndicate(int position, CharSequence text, boolean visibility) {
        // Same bounds check as the two-argument form; the text is passed to the item together with
        // the visibility.
        if (position < 0 || position >= mItemList.size()) return;
        mItemList.get(position).setIndicate(text, visibility);
    }

    /**
     * 设置 tab 的选中 || 非选中效果
     * @param select true-选中， false-未选中
     */
    public void setTabSelect(Tab tab, boolean select) {
        if (tab == null) return;
        // Only tabs with a custom view get the background swap; the title highlight below relies
        // on the position check instead.
        if ((tab.getCustomView() != null)) {
            int color = select ? SkinCompatResources.getColor(getContext(),
                    R.color.ecgnc_bg_tab_select_color)
                    : SkinCompatResources.getColor(getContext(),
                    R.color.ecgnc_bg_tab_color);
            tab.getCustomView().setBackgroundColor(color);
        }
        int position = tab.getPosition();
        if (position < 0 || position >= mItemList.size()) return;
        mItemList.get(position).setTitleSelected(select);
    }

    private void addTabs(int count) {
        // Clearing first keeps list indices equal to the positions of the freshly added tabs.
        mItemList.clear();
        for (int i = 0; i < count; i++) {
            createChatTabItem();
        }
    }

    private void createChatTabItem() {
        ChatTabItem chatTabItem = (ChatTabItem) LayoutInflater.from(getContext())
                .inflate(R.layout.ecg_chatui_fragment_chat_tab_item, null);
        chatTabItem.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT));
        // Starts in the unselected colour; setTabSelect switches it when the selection changes.
        chatTabItem.setBackgroundColor(SkinCompatResources.getColor(getContext(),
            R.color.ecgnc_bg_tab_color));
        Tab tab = newTab().setCustomView(chatTabItem);
        // addTab appends at the end, so the tab's position equals the index this item gets in
        // mItemList. The item goes in first, since adding the first tab selects it at once.
        mItemList.add(chatTabItem);
        addTab(tab);
    }
}
