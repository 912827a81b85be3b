/*
 * Marks whether an error comes from the client or the server side.
 */
package com.ixtavan.doorgod.errorcode;

public enum ErrorSide {

    UNKNOW(0), SERVER(2), CLIENT(1);

    private int code;

    ErrorSide(int code) {
        this.code = code;
    }

    public int getErrorSideCode() {
        return code;
    }
}
