/*
 * Each setIndicate overload hides the other indicator before showing its own, so the latest call
 * decides which kind is visible. setTitleSelected reads the title colour through the skin library
 * on every call and keeps no copy of it.
 */
package com.dalrolio.ecg.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolio.ecg.chatui.lib.R;

import skin.support.content.res.SkinCompatResources;

/**
 * Custom view of one ChatTabLayout tab (layout ecg_chatui_fragment_chat_tab_item): a title and an
 * indicator beside it, either a plain dot or a text badge, never both.
 */
public class ChatTabItem extends LinearLayout {
    private TextView mTitle;
    private View mDot;
    private TextView mBadge;

    public ChatTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups wait until inflation has finished. The setters therefore work only on a view
        // inflated from a layout with these three ids; before that the fields are null.
        mTitle = findViewById(R.id.ecg_chatui_tab_item_title);
        mDot = findViewById(R.id.ecg_chatui_tab_item_dot);
        mBadge = findViewById(R.id.ecg_chatui_tab_item_badge);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setIndicate(boolean visibility) {
        mBadge.setVisibility(GONE);
        mDot.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setIndicate(CharSequence text, boolean visibility) {
        mDot.setVisibility(GONE);
        mBadge.setText(text);
        mBadge.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setTitleSelected(boolean selected) {
        mTitle.setTextColor(SkinCompatResources.getColor(getContext(),
                selected ? R.color.ecgnc_tab_title_select_color : R.color.ecgnc_tab_title_color));
    }
}
