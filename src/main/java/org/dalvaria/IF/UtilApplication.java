package org.dalvaria.IF;

import android.app.Application;

import com.dalrolio.ecg.chatui.manager.ChatManager;

import org.cocos2dx.ext.Device;
import org.dalvaria.IF.crash.CrashReportManager;

/**
 * Application setup shared by every build of the game.
 */
public class UtilApplication {
    public static void onCreate(Application app) {
        Device.init(app);
        CrashReportManager.init(app);
        ChatManager.init(app);
    }
}
