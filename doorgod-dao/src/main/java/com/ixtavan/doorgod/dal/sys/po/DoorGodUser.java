package com.ixtavan.doorgod.dal.sys.po;

import java.util.Date;

/**
 * A user of a client, found by userId and userRole. Table door_god_user.
 */
public class DoorGodUser {

    /**
     * Persistent user of one client. The service finds it by client row id, userId and userRole,
     * and creates it on first sign-in with status NORMAL and createTime equal to updateTime.
     */
    private Long id;
    private Long clientId;
    /**
     * The calling system's own user id; together with clientId and userRole it forms the lookup
     * key.
     */
    private Long userId;
    private Integer userRole;
    /**
     * Replaced, along with updateTime, when an AuthToken brings a different non-blank name. A user
     * created from an AuthToken with no name stores "".
     */
    private String userName;
    private String userMobile;
    private String cover;
    /**
     * The AuthToken sign-in refuses only DISABLE, while the map-based one lets only NORMAL
     * through.
     */
    private Integer status;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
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

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
