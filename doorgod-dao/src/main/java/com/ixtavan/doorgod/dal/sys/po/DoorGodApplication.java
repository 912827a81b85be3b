/*
 * Persistent application row. The service finds it by appId together with secureKey, then compares
 * its status and hands out its domain as the callback URL.
 */
package com.ixtavan.doorgod.dal.sys.po;

/**
 * An application (module system) that may sign its users in. Table door_god_application.
 */
public class DoorGodApplication {

    private Long id;
    private String appId;
    /**
     * In the map-based sign-in, this same value also serves as the key of the request signature.
     */
    private String secureKey;
    /**
     * Copied into Token as the callback URL.
     */
    private String domain;
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public void setSecureKey(String secureKey) {
        this.secureKey = secureKey;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
