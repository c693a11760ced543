/*
 * Role data filled through setters only. XlSdkExample sets the id, name and server id, which
 * leaves roleLevel at 0 and serverName null.
 */
package com.xl.sdklibrary.vo;

public class RoleInfoVo {

    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
