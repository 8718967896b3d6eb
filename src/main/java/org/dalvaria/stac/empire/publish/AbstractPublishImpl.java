package org.dalvaria.stac.empire.publish;

import android.util.Log;

/**
 * Common part of the publish channels: initialisation registers the push installation and tracks
 * the app's opening; game events are logged for analytics when the channel enables it.
 */
public abstract class AbstractPublishImpl implements IPublishChannel {
    private static final String TAG = "PublishImpl";
    protected boolean miAnalyticsEnabled = false;
    protected String parseNotifyToken = "";

    @Override
    public void initlize() {
        Log.d(TAG, getPublishChannel() + " initlize, analytics:" + miAnalyticsEnabled);
        parseInit();
        parseTrackAppOpened();
    }

    @Override
    public void triggerEventLoginComplete(String roleId, String roleName, String characterLevel, String serverId) {
        if (miAnalyticsEnabled) {
            Log.d(TAG, "login complete role:" + roleId + " level:" + characterLevel + " server:" + serverId);
        }
    }

    @Override
    public void triggerEventAchievedLevel(int levelAttribute) {
        if (miAnalyticsEnabled) {
            Log.d(TAG, "achieved level:" + levelAttribute);
        }
    }
}
