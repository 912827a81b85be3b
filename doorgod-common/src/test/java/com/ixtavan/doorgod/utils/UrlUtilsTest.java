/*
 * Checks host extraction, query parsing into a map, and single-parameter lookup in UrlUtils, and
 * the exact output of its main.
 */
package com.ixtavan.doorgod.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.Test;

public class UrlUtilsTest {

    @Test
    public void domainIsTheHostOrEmpty() {
        assertEquals("school.example", UrlUtils.getDomain("https://school.example:8443/hw?id=1"));
        // A string that cannot be parsed gives "" rather than null.
        assertEquals("", UrlUtils.getDomain("not a url"));
    }

    @Test
    public void paramsKeepLaterEqualSignsAndLastRepeat() {
        // "a=b=c" splits only at the first "=". "flag", which has no "=", maps to "". Of the
        // repeated a2, the last value stays.
        Map<String, String> params = UrlUtils.getParams("a=b=c&flag&a2=1&a2=2");
        assertEquals("b=c", params.get("a"));
        assertEquals("", params.get("flag"));
        assertEquals("2", params.get("a2"));
        assertTrue(UrlUtils.getParams(null).isEmpty());
    }

    @Test
    public void paramIsReadFromTheQuery() {
        assertEquals("7", UrlUtils.getParam("http://x.example/p?id=7&t=1", "id"));
        assertNull(UrlUtils.getParam("http://x.example/p", "id"));
        // A URL without a query gives null, but an unparsable one gives "".
        assertEquals("", UrlUtils.getParam("::bad", "id"));
    }

    @Test
    public void mainPrintsTheParam() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // main prints to System.out, so the output is captured here and the console is restored in
        // finally for the tests that follow. The expected "234" has no line end.
        System.setOut(new PrintStream(out));
        try {
            UrlUtils.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        assertEquals("234", out.toString());
    }
}
