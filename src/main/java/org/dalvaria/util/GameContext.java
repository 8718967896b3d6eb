/*
 * Static holder of the current game activity, set by IF.onCreate; it is null before then.
 */
package org.dalvaria.util;

import android.app.Activity;

public class GameContext {
    private static Activity activityInstance;

    public static Activity getActivityInstance() {
        return activityInstance;
    }

    public static void setActivityInstance(Activity activity) {
        activityInstance = activity;
    }
}
