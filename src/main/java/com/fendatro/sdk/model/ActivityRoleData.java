package com.fendatro.sdk.model;

/**
 * 进入游戏时的角色数据（API.setRoleInfo）
 */
public class ActivityRoleData {
    private String gameId;
    private String roldName;
    private String roleId;
    private String serverId;
    private String serverName;
    private String token;
    private String roleTime;
    private String agentId;
    private String siteId;
    private int dataType;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRoldName(String roldName) {
        this.roldName = roldName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
