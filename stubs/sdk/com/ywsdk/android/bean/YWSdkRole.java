// Stand-in for the channel SDK's role report: keeps only the party id and the event.
package com.ywsdk.android.bean;

public class YWSdkRole {

    public enum Gender { male, female }

    public enum Event { create, online, offline, levelUp }

    private String partyId;
    private Event roleEvent;

    public YWSdkRole setRoleId(String roleId) { return this; }

    public YWSdkRole setRoleName(String roleName) { return this; }

    public YWSdkRole setRoleLevel(String roleLevel) { return this; }

    public YWSdkRole setServerId(String serverId) { return this; }

    public YWSdkRole setServerName(String serverName) { return this; }

    public YWSdkRole setBalance(String balance) { return this; }

    public YWSdkRole setCreateTime(String createTime) { return this; }

    public YWSdkRole setPartyId(String partyId) { this.partyId = partyId; return this; }

    public YWSdkRole setPartyName(String partyName) { return this; }

    public YWSdkRole setVipLevel(String vipLevel) { return this; }

    public YWSdkRole setRolePower(String rolePower) { return this; }

    public YWSdkRole setReincarnation(String reincarnation) { return this; }

    public YWSdkRole setProfession(String profession) { return this; }

    public YWSdkRole setGender(Gender gender) { return this; }

    public void setRoleEvent(Event roleEvent) { this.roleEvent = roleEvent; }

    public String getPartyId() { return partyId; }

    public Event getRoleEvent() { return roleEvent; }
}
