/*
 * Stand-in for the Mi game SDK (sign-in and billing service, not served): role data submitted to the store.
 */
package com.xiaomi.gamecenter.sdk;

public class RoleData {
    private String level;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        return "RoleData{roleId=" + roleId + ", roleName=" + roleName + ", level=" + level
                + ", serverId=" + serverId + ", serverName=" + serverName + "}";
    }
}
