/*
 * Adapts the game's publish layer to the MiCommplatform channel "cn_mi": login and payment go to
 * COK, quitting goes through the platform exit dialog, and role data is pushed to the platform.
 * crInfo holds the latest role id, name, level and server and is shared by the login and level
 * hooks, each of which updates it and then resubmits it whole.
 */
package com.mellaren.of.publish;

import android.util.Log;

import com.mellaren.of.kings.COK;
import com.parse.ParseAnalytics;
import com.parse.ParseInstallation;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.RoleData;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.dalvaria.stac.empire.pay.PayItemData;
import org.dalvaria.stac.empire.publish.AbstractPublishImpl;
import org.dalvaria.util.GameContext;

public class PublishImpl extends AbstractPublishImpl {
    @Override
    public void initlize() {
        // Set before super.initlize() so the base initialization already sees analytics turned on.
        this.miAnalyticsEnabled = true;
        super.initlize();
    }

    class CokRoleInfo {
        public String id;
        public String name;
        public String level;
        public String server;
    }

    CokRoleInfo crInfo = new CokRoleInfo();

    @Override
    public boolean needPlatformQuit() {
        return true;
    }
    @Override
    public void doPlatformLogin() {
        COK.doLogin();
    }

    @Override
    public void doPay(PayItemData data) {
        COK.doPay(data);
    }

    @Override
    public void parseInit() {
        try{
            ParseInstallation installation = ParseInstallation.getCurrentInstallation();
            // Keeps the Parse installation id in the inherited parseNotifyToken field; both catch
            // blocks only print, so a failure here does not stop startup.
            parseNotifyToken = installation.getInstallationId();
            installation.saveInBackground();
        }catch(Exception e) {
            e.printStackTrace();
        }catch(Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseTrackAppOpened() {
        ParseAnalytics.trackAppOpenedInBackground(GameContext.getActivityInstance().getIntent());
    }

    @Override
    public void doPlatformQuit() {
        // When exit is not confirmed, the listener only logs and the process keeps running.
        MiCommplatform.getInstance().miAppExit(IF.getInstance(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                Log.e(COK.TAG, "miAppExit=" + code);
                // 10001: exit confirmed by the user
                if (10001 == code) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    public void sendRoleDataToXiaoMi(){
        RoleData roleData = new RoleData();
        roleData.setLevel(crInfo.level);
        roleData.setRoleId(crInfo.id);
        roleData.setRoleName(crInfo.name);
        roleData.setServerId(crInfo.server);
        // The same server string fills both the server id and the server name.
        roleData.setServerName(crInfo.server);
        MiCommplatform.getInstance().submitRoleData(IF.getInstance(), roleData);
    }

    @Override
    public void triggerEventLoginComplete(String roleId, String roleName, String characterLevel, String serverId) {
        super.triggerEventLoginComplete(roleId, roleName, characterLevel, serverId);
        crInfo.id = roleId;
        crInfo.name = roleName;
        crInfo.level = characterLevel;
        // The server comes from Native.nativeGetServerId() converted to text; the serverId
        // parameter is not used here.
        crInfo.server = String.valueOf(Native.nativeGetServerId());
        sendRoleDataToXiaoMi();
    }

    @Override
    public void triggerEventAchievedLevel(int levelAttribute) {
        super.triggerEventAchievedLevel(levelAttribute);
        // Only the level changes; id, name and server keep their last values, which are still null
        // if no login has completed in this object.
        crInfo.level = String.valueOf(levelAttribute);
        sendRoleDataToXiaoMi();
    }

    @Override
    public String getPublishChannel() {
        return "cn_mi";
    }
}
