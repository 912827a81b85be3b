/*
 * Maps a user state to its stored int: DISABLE 0, NORMAL 1.
 */
package com.ixtavan.doorgod.enums;

public enum UserStatus {

    DISABLE(0), NORMAL(1);

    private int status;

    UserStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
