/*
 * Cached JSON form of a signed-in user, built by newCacheObject and stored under a random token
 * key. Its values come partly from the caller's AuthToken and partly from the stored DoorGodUser.
 */
package com.ixtavan.doorgod.sal.sys.dto;

/**
 * The signed-in user that a module system finds as JSON under the token of its redirect URL.
 */
public class ClientBaseInfo {

    /**
     * Taken from the stored user row.
     */
    private Long clientId;
    private Integer clientType;
    private Long orgId;
    private String orgName;
    private Integer systemType;
    /**
     * The caller's timestamp, not the time of sign-in.
     */
    private Long timestamp;
    /**
     * Holds the generated DoorGodUser row id, not the caller's userId.
     */
    private Long userId;
    /**
     * Taken from the stored user, which matches the caller's role because the lookup and creation
     * both use it.
     */
    private Integer userRole;
    /**
     * Taken from the stored user, so after a rename it is the new non-blank name, and for a user
     * created without a name it is "".
     */
    private String userName;

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Integer getSystemType() {
        return systemType;
    }

    public void setSystemType(Integer systemType) {
        this.systemType = systemType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
