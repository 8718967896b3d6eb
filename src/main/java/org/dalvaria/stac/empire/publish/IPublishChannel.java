package org.dalvaria.stac.empire.publish;

import org.dalvaria.stac.empire.pay.PayItemData;

/**
 * What the engine asks of the store channel the game is published on.
 */
public interface IPublishChannel {
    void initlize();

    boolean needPlatformQuit();

    void doPlatformLogin();

    void doPay(PayItemData data);

    void parseInit();

    void parseTrackAppOpened();

    void doPlatformQuit();

    void triggerEventLoginComplete(String roleId, String roleName, String characterLevel, String serverId);

    void triggerEventAchievedLevel(int levelAttribute);

    String getPublishChannel();
}
