package com.ixtavan.doorgod.dal.sys.po;

import java.util.Date;

/**
 * An organisation's (client's) use of an application, for a period. Table door_god_client.
 */
public class DoorGodClient {

    /**
     * Persistent row that ties an application to an organisation for a period, with a status. The
     * service finds it by (application row id, orgId) and decides from it whether sign-in is
     * allowed.
     */
    private Long id;
    /**
     * Holds the numeric id of a DoorGodApplication row, since the service passes app.getId() here,
     * not the string appId.
     */
    private Long appId;
    private Long orgId;
    private Integer unionId;
    private Integer status;
    /**
     * The map-based sign-in requires the current time to lie strictly after startTime and before
     * expireTime.
     */
    private Date startTime;
    /**
     * The AuthToken sign-in refuses a null value or one before now; equal to now still passes.
     */
    private Date expireTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getUnionId() {
        return unionId;
    }

    public void setUnionId(Integer unionId) {
        this.unionId = unionId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }
}
