/*
 * Holds role report parameters as fourteen read-only String values with getters only. No setter or
 * constructor assigns them, so each stays null unless something writes the private field directly.
 */
package com.torsatro.gamesdk.channel;

/**
 * 角色信息参数（reportRoleInfo 的 roleJSON）
 */
public class RoleInfoJsonBean {

    private String roleId;
    private String roleName;
    /**
     * Level, balance, time and power are kept as Strings, so any number parsing or comparison is
     * left to the code that reads them.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String createTime;
    private String partyId;
    private String partyName;
    private String vipLevel;
    private String rolePower;
    private String reincarnation;
    private String profession;
    private String roleEvent;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public String getReincarnation() {
        return reincarnation;
    }

    public String getProfession() {
        return profession;
    }

    public String getRoleEvent() {
        return roleEvent;
    }
}
