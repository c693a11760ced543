// Stand-in for the channel SDK's role report.
package com.ywsdk.android.bean;

public class YWSdkRole {

    public enum Gender { male, female }

    public enum Event { create, online, offline, levelUp }

    private String roleId, roleName, roleLevel, serverId, serverName, balance, createTime, partyId, partyName,
            vipLevel, rolePower, reincarnation, profession;
    private Gender gender;
    private Event roleEvent;

    public YWSdkRole setRoleId(String roleId) { this.roleId = roleId; return this; }

    public YWSdkRole setRoleName(String roleName) { this.roleName = roleName; return this; }

    public YWSdkRole setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; return this; }

    public YWSdkRole setServerId(String serverId) { this.serverId = serverId; return this; }

    public YWSdkRole setServerName(String serverName) { this.serverName = serverName; return this; }

    public YWSdkRole setBalance(String balance) { this.balance = balance; return this; }

    public YWSdkRole setCreateTime(String createTime) { this.createTime = createTime; return this; }

    public YWSdkRole setPartyId(String partyId) { this.partyId = partyId; return this; }

    public YWSdkRole setPartyName(String partyName) { this.partyName = partyName; return this; }

    public YWSdkRole setVipLevel(String vipLevel) { this.vipLevel = vipLevel; return this; }

    public YWSdkRole setRolePower(String rolePower) { this.rolePower = rolePower; return this; }

    public YWSdkRole setReincarnation(String reincarnation) { this.reincarnation = reincarnation; return this; }

    public YWSdkRole setProfession(String profession) { this.profession = profession; return this; }

    public YWSdkRole setGender(Gender gender) { this.gender = gender; return this; }

    public void setRoleEvent(Event roleEvent) { this.roleEvent = roleEvent; }

    public String getPartyId() { return partyId; }

    public Event getRoleEvent() { return roleEvent; }
}
