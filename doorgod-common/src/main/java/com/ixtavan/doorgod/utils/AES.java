package com.ixtavan.doorgod.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * AES with a 16-byte key; the cipher text is hex, so it can stand in a cookie or a cache key.
 */
public class AES {

    public static String Encrypt(String source, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Hex.encodeHexString(cipher.doFinal(source.getBytes(StandardCharsets.UTF_8)));
    }
}
