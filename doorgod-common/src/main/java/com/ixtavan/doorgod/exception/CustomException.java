package com.ixtavan.doorgod.exception;

import com.ixtavan.doorgod.errorcode.UniverseErrorCode;

/**
 * Base of the project's exceptions: an error code and a message that subclasses assign.
 */
public class CustomException extends Exception {

    private static final long serialVersionUID = 2618413917307383581L;

    protected String message;

    protected UniverseErrorCode errorCode;

    public CustomException() {
    }

    public CustomException(Throwable cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        return message;
    }

    public UniverseErrorCode getErrorCode() {
        return errorCode;
    }
}
