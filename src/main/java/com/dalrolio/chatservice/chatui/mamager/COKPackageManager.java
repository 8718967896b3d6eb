package com.dalrolio.chatservice.chatui.mamager;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class COKPackageManager {
    /**
     * An internal build is a debuggable one.
     */
    public static boolean isInner(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
