package com.dalrolio.ecg.chatui.manager;

import android.content.Context;

/**
 * The chat's hold on the application; init runs in the Application setup.
 */
public class ChatManager {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
