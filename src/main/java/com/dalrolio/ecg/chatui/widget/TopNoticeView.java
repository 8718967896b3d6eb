package com.dalrolio.ecg.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line notice above the chat tabs; its text is the notice title and a click opens the notice.
 */
public class TopNoticeView extends TextView {
    public TopNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }
}
