package com.ixtavan.doorgod.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Utils {

    /** The MD5 digest of the UTF-8 text, as 32 lower-case hex digits. */
    public static String MD5(String source) {
        return DigestUtils.md5Hex(source.getBytes(StandardCharsets.UTF_8));
    }
}
