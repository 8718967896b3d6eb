package com.dalrolio.chatservice.util;

import android.content.Context;
import android.text.TextUtils;

public class ImageUtil {
    /**
     * The id of the drawable with this name, or 0 when there is none.
     */
    public static int getHeadResId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
