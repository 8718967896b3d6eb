package com.dalrolio.ecg.chatui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

import com.dalrolio.ecg.chatui.lib.R;

/**
 * The support list divider drawn with the chat's own divider instead of the theme's list divider.
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {
    public CustomDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.ecg_chatui_divider));
    }
}
