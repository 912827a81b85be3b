/*
 * Writes a text body onto a servlet response, and logs a failure of its writer rather than
 * throwing it.
 */
package com.ixtavan.doorgod.utils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseUtil {

    private static final Logger log = LoggerFactory.getLogger(ResponseUtil.class);

    /** Writes the text as the answer's body, in UTF-8. */
    public static void write(HttpServletResponse response, String text) {
        // The content type and charset are set before getWriter is called, so that the writer
        // encodes the text in UTF-8.
        response.setContentType("text/html;charset=UTF-8");
        try {
            response.getWriter().write(text);
        } catch (IOException e) {
            log.error("write response error", e);
        }
    }
}
