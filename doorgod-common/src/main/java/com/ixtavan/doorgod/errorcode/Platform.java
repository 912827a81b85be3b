/*
 * Lists the client platforms an error can be tagged with, each with a number.
 */
package com.ixtavan.doorgod.errorcode;

public enum Platform {

    UNKNOW(0), IPHONE(1), ANDROID(2), PC(3);

    private int code;

    Platform(int code) {
        this.code = code;
    }

    public int getPlatformCode() {
        return code;
    }

}
