/*
 * Names an error's subsystem; UNKNOW is the only constant.
 */
package com.ixtavan.doorgod.errorcode;

public enum Subsystem {

    UNKNOW

}
