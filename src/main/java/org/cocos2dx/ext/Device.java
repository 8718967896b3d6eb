package org.cocos2dx.ext;

import android.content.Context;
import android.content.pm.PackageManager;

public class Device {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * The installed package's version code, or "" before init or when it can't be read.
     */
    public static String getVersionCode() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return "";
        }
    }
}
