package com.ixtavan.doorgod.dal.sys.po;

/**
 * The service list of a client, by its id and client type. Table client_service_list.
 */
public class ClientServiceList {

    private Long id;
    private Long clientId;
    private Integer clientType;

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

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }
}
