/*
 * ImageView for a conversation avatar: setIconResource sets the image from a drawable resource,
 * and BaseConversationItem.setAvatar passes it the default avatar drawable.
 */
package com.dalrolio.ecg.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A conversation's avatar icon.
 */
public class AvatarView extends ImageView {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int resId) {
        setImageResource(resId);
    }
}
