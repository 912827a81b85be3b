/*
 * Stand-in for the maker's own commons-lang library, which no registry serves: writes objects as
 * JSON through Jackson 1.
 */
package com.ixtavan.commons.lang.utils;

import java.io.IOException;
import java.io.OutputStream;

import org.codehaus.jackson.map.ObjectMapper;

public class JacksonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String obj2Str(Object obj) throws IOException {
        return MAPPER.writeValueAsString(obj);
    }

    public static void writeObj(OutputStream out, Object obj) throws IOException {
        MAPPER.writeValue(out, obj);
    }
}
