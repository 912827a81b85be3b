/*
 * Runtime error carrying a UniverseErrorCode and an optional message, stored in fields it inherits
 * from CustomException.
 */
package com.ixtavan.doorgod.exception;

import com.ixtavan.doorgod.errorcode.UniverseErrorCode;

public class DoorGodException extends CustomException {

    private static final long serialVersionUID = -458678964789349979L;

    /**
     * Leaves message unset, so callers reading it should fall back to errorCode.getMessage().
     */
    public DoorGodException(UniverseErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public DoorGodException(UniverseErrorCode errorCode, String message) {
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * cause goes to the superclass constructor, and message and errorCode are assigned after it.
     */
    public DoorGodException(UniverseErrorCode errorCode, String message, Throwable cause) {
        super(cause);
        this.message = message;
        this.errorCode = errorCode;
    }

}
