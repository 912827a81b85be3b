/*
 * Stand-in for the maker's own commons-lang library, which no registry serves: reads a value from
 * a properties file on the classpath.
 */
package com.ixtavan.commons.lang.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropertiesReader {

    /** The value of key in file.properties, or null when the file or the key is missing. */
    public static String getValue(String file, String key) {
        Properties properties = new Properties();
        try (InputStream in = PropertiesReader.class.getClassLoader().getResourceAsStream(file + ".properties")) {
            if (in != null) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file + ".properties", e);
        }
        return properties.getProperty(key);
    }
}
