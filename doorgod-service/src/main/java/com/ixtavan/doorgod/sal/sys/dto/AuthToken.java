/*
 * Input of the object-based sign-in. appId with secretKey selects the application, orgId selects
 * the client, and userId with userRole selects or creates the user. The remaining values are
 * copied into the cached ClientBaseInfo, and redirectUrl comes back with the cache key appended as
 * token.
 */
package com.ixtavan.doorgod.sal.sys.dto;

/**
 * A module system's sign-in request: its application, the organisation and the user, and where to go back to.
 */
public class AuthToken {

    private String appId;
    /**
     * Passed in the same place of getAppByParams where the map-based sign-in passes secureKey.
     */
    private String secretKey;
    /**
     * May be null; it goes unchanged into the client lookup and the cache object.
     */
    private Long orgId;
    /**
     * Only copied into the cache; never stored in a table.
     */
    private String orgName;
    /**
     * Copied unchanged into ClientBaseInfo, as is systemType.
     */
    private Integer clientType;
    private Integer systemType;
    private Long userId;
    private Integer userRole;
    /**
     * A non-blank value that differs from the stored name overwrites it; null creates a user named
     * "".
     */
    private String userName;
    /**
     * Copied unchanged into the cache object.
     */
    private Long timestamp;
    /**
     * Must not be null, because contains("?") is called on it. The token is joined with "&" when a
     * query is already present, otherwise with "?".
     */
    private String redirectUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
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

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public Integer getSystemType() {
        return systemType;
    }

    public void setSystemType(Integer systemType) {
        this.systemType = systemType;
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

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
