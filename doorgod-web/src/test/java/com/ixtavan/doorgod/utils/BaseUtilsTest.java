/*
 * Checks the static helpers of BaseUtils by their outputs: a gzip round trip, list and
 * mobile-number formatting, date boundaries, and the no-cache headers written to a Spring mock
 * response. The tests share no state, and the last one only checks that main returns without
 * throwing.
 */
package com.ixtavan.doorgod.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** The web app's copy of BaseUtils, the one the war loads. */
public class BaseUtilsTest {

    @Test
    public void userUrlAndGzip() {
        assertEquals("http://localhost:8080/avatar/school.example", BaseUtils.constructUserUrl("school.example", "avatar"));
        // Chinese characters mixed with ASCII make the round trip also check that non-ASCII text
        // survives compression and decoding.
        String text = "成绩 grades grades grades";
        assertEquals(text, BaseUtils.gzipUncompress(BaseUtils.gzipCompress(text)));
        assertNull(BaseUtils.gzipUncompress(null));
    }

    @Test
    public void listsMobilesAndDates() {
        assertEquals(Arrays.asList("a", "b"), BaseUtils.strToList("a,b", ","));
        assertEquals("a,b", BaseUtils.listToStr(Arrays.asList("a", "b"), ","));
        assertEquals("()", BaseUtils.getStringArray(Arrays.asList(), "id"));
        assertTrue(BaseUtils.verifyMobileNum("15912345678"));
        assertFalse(BaseUtils.verifyMobileNum("1591234567"));
        assertEquals("159****5678", BaseUtils.maskMobile("15912345678"));
        Date sunday = BaseUtils.getDate("2016-06-26 08:00", "yyyy-MM-dd HH:mm");
        // The parsed day is a Sunday, so 7 shows that getDayOfWeek counts Monday as 1 and Sunday
        // as 7, unlike Calendar, where Sunday is 1.
        assertEquals(7, BaseUtils.getDayOfWeek(sunday));
        assertEquals("2016-06-26 23:59:59", BaseUtils.getEndOfDay(sunday));
        Calendar start = Calendar.getInstance();
        // Only the month and day are checked, because the year depends on when the test runs.
        start.setTime(BaseUtils.getStartOfYear());
        assertEquals(Calendar.JANUARY, start.get(Calendar.MONTH));
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void disableCacheSetsTheNoCacheHeaders() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        BaseUtils.disableCache(response);
        assertEquals("no-cache", response.getHeader("Pragma"));
        // Cache-Control must hold two separate values in this order, not one comma-joined string.
        assertEquals(Arrays.asList("no-cache", "no-store"), response.getHeaders("Cache-Control"));
    }

    @Test
    public void mainRuns() {
        BaseUtils.main(new String[0]);
    }
}
