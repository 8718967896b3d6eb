package com.dalrolio.ecg.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Bar inside a chat tab that names the other child chat of the tab; a click switches to it.
 */
public class TabSubLayout extends TextView {
    public TabSubLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }
}
