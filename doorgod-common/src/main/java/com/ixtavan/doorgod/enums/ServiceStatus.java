/*
 * Maps a service state to its stored int, where OFFLINE is 0.
 */
package com.ixtavan.doorgod.enums;

public enum ServiceStatus {

    OFFLINE(0);

    private int status;

    ServiceStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
