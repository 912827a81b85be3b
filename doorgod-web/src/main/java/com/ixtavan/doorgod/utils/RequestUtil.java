package com.ixtavan.doorgod.utils;

import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {

    /** The request's parameters as name=value pairs joined by '&', for the log. */
    public static String getParams(HttpServletRequest request) {
        return request.getParameterMap().entrySet().stream()
                .map((Map.Entry<String, String[]> param) -> param.getKey() + "=" + String.join(",", param.getValue()))
                .collect(Collectors.joining("&"));
    }
}
