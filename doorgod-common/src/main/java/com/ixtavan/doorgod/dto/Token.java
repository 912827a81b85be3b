/*
 * Carries a user's ids, role, name, cover, client, organization, system type, sign-in time and
 * callback URL as a Serializable bean, so RedisCacheClient can store it as one serialized value.
 * getEncryptToken uses only id, userId and timestamp plus a fresh nonce, encrypted with AES under
 * the class's fixed key. Every other field travels only inside the cached object.
 */
package com.ixtavan.doorgod.dto;

import com.ixtavan.doorgod.utils.AES;

import java.io.Serializable;
import java.security.SecureRandom;

/**
 * The signed-in user of a module system, kept in the cache under its encrypted token.
 */
public class Token implements Serializable {

    /**
     * A fixed serialVersionUID lets tokens serialized into the cache still be read after the class
     * is recompiled, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 5113178419265302837L;

    private static final String TOKEN_KEY = "YOUR_16_BYTE_KEY";

    /**
     * One SecureRandom is shared by every Token and every call.
     */
    private static final SecureRandom NONCE = new SecureRandom();

    private Long id;
    private Long userId;
    private Integer userRole;
    private String userName;
    private String cover;
    private Long clientId;
    private Long orgId;
    private Integer systemType;
    private Long timestamp;
    private String callBackUrl;

    /**
     * The login cookie's value: the user, the sign-in time and a nonce, AES-encrypted, so each
     * sign-in gets its own value.
     */
    public String getEncryptToken() throws Exception {
        // Each call draws a new nonce, so two calls on the same Token return different strings.
        // The caller must keep the value it stored or sent, because calling again will not
        // reproduce it. A null field joins as the text "null".
        return AES.Encrypt(id + "-" + userId + "-" + timestamp + "-" + NONCE.nextLong(), TOKEN_KEY);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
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

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }
}
