package com.ixtavan.doorgod.dto;

/**
 * The app's JSON answer: a message, a code and the data.
 */
public class AppBaseResponse {

    private String msg;
    private Long code;
    private Object data;

    public AppBaseResponse(String msg, Long code, Object data) {
        this.msg = msg;
        this.code = code;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public Long getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
