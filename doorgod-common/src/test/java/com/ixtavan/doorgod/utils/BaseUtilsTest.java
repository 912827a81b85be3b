/*
 * Pins the results of the static helpers of BaseUtils, one group per test: URL building, tag
 * hashing, a gzip round trip, list and string conversions, field lookups over a list of Row
 * objects, mobile-number checks, date arithmetic, and blob, stream and number conversions. The
 * expected values record current behaviour, so a change to a helper shows up here first.
 */
package com.ixtavan.doorgod.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

/** 001's copy of BaseUtils. */
public class BaseUtilsTest {

    /**
     * The helpers receive the field names "id" and "name" as strings, so renaming these fields
     * breaks the reflection test.
     */
    public static class Row {
        Long id;
        String name;

        Row(Long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Test
    public void userUrlStartsWithTheConfiguredHost() {
        // The result is the host, then the second argument, then the first, so "avatar" comes
        // before the domain.
        assertEquals("http://localhost:8080/avatar/school.example", BaseUtils.constructUserUrl("school.example", "avatar"));
    }

    @Test
    public void uniqTagIsTheMd5OfTheClassName() {
        // getUniqTag hashes "JIGOU_" followed by the fully qualified class name. The second check
        // fixes MD5Utils itself to a known digest.
        assertEquals(MD5Utils.MD5("JIGOU_java.lang.String"), BaseUtils.getUniqTag(String.class));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.MD5("abc"));
    }

    @Test
    public void gzipRoundTrips() {
        String text = "作业 homework 12345 homework homework";
        String packed = BaseUtils.gzipCompress(text);
        assertFalse(text.equals(packed));
        assertEquals(text, BaseUtils.gzipUncompress(packed));
        // An empty string compresses to null, not to an empty archive.
        assertNull(BaseUtils.gzipCompress(""));
    }

    @Test
    public void listsAndStrings() {
        assertEquals(Arrays.asList("1", "2", "3"), BaseUtils.strToList("1,2,3", ","));
        assertEquals(Arrays.asList("solo"), BaseUtils.strToList("solo", ","));
        assertNull(BaseUtils.strToList("", ","));
        assertEquals("1;2", BaseUtils.listToStr(Arrays.asList(1, 2), ";"));
        // The ASCII letter counts one and the CJK character counts two, which gives 3.
        assertEquals(3, BaseUtils.inputCount("a中"));
        assertEquals("\\u4e2d\\u0041", BaseUtils.gbEncoding("中A"));
        assertEquals("中A", BaseUtils.decodeUnicode("\\u4e2d\\u0041"));
    }

    @Test
    public void reflectionListsAndMaps() {
        // The ids are 1, 2, 1 and the names are "a", null, "c"; the repeated id and the null name
        // drive the expectations below.
        java.util.List<Row> rows = Arrays.asList(new Row(1L, "a"), new Row(2L, null), new Row(1L, "c"));
        // The ids keep their order and repeats, comma-joined inside parentheses.
        assertEquals("(1,2,1)", BaseUtils.getStringArray(rows, "id"));
        assertEquals(Arrays.asList("a", "c"), BaseUtils.getListFilter(rows, "name"));
        // Only the distinct ids 1 and 2 remain, giving a size of 2.
        assertEquals(2, BaseUtils.getPropertiesList(rows, "id").size());
        Map<Long, Row> byId = BaseUtils.listToMap(rows, "id");
        // Of the two rows with id 1, the later one wins, so 1 maps to "c".
        assertEquals("c", byId.get(1L).name);
        assertEquals(Arrays.asList(1L, 2L, 1L), BaseUtils.getIds(rows, "id"));
    }

    @Test
    public void mobileNumbers() {
        assertTrue(BaseUtils.verifyMobileNum("13812345678"));
        // The second digit 2 is rejected, and the 12-digit number after it fails on length.
        assertFalse(BaseUtils.verifyMobileNum("12812345678"));
        assertFalse(BaseUtils.verifyMobileNum("138123456789"));
        // The first three and last four digits stay, and the middle four become asterisks; a blank
        // input gives "".
        assertEquals("138****5678", BaseUtils.maskMobile("13812345678"));
        assertEquals("", BaseUtils.maskMobile(" "));
    }

    @Test
    public void datesAndCalendars() {
        Date day = BaseUtils.getDate("2016-06-25 10:30:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2016-06-25 00:00:00", BaseUtils.getStartOfDay(day));
        assertEquals("2016-06-25 23:59:59", BaseUtils.getEndOfDay(day));
        // 2016-06-25 is a Saturday and gives 6, while the Sunday after gives 7. Monday therefore
        // counts as 1, unlike Calendar.DAY_OF_WEEK.
        assertEquals(6, BaseUtils.getDayOfWeek(day));
        assertEquals(7, BaseUtils.getDayOfWeek(BaseUtils.getDate("2016-06-26", "yyyy-MM-dd")));
        assertNull(BaseUtils.getDate(" ", "yyyy-MM-dd"));
        // The first time minus the second: 11:00 − 10:00 = 3,600,000 ms.
        assertEquals(3600000L, BaseUtils.getInterval("2016-06-25 11:00", "2016-06-25 10:00", "yyyy-MM-dd HH:mm"));
        // The month is 1-based, and 2016 is a leap year, so February ends on the 29th at 23:59:59.
        assertEquals("2016-02-29 23:59:59", BaseUtils.getFormatTime(BaseUtils.getLastDayOfMonth(2016, 2), "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2016-02-01 00:00:00", BaseUtils.getFormatTime(BaseUtils.getFirstDayOfMonth(2016, 2), "yyyy-MM-dd HH:mm:ss"));
        Calendar now = Calendar.getInstance();
        // The first argument is added to the current value of the field, so 1 with YEAR gives next
        // year.
        assertEquals(now.get(Calendar.YEAR) + 1, BaseUtils.getCalendarField(1, Calendar.YEAR));
        Date start = day;
        Date end = BaseUtils.getDate("2016-06-25 11:30:00", "yyyy-MM-dd HH:mm:ss");
        Date later = BaseUtils.getDate("2016-06-25 12:30:00", "yyyy-MM-dd HH:mm:ss");
        // The ranges only touch at end, and that still counts as overlap. The zero-length range
        // from start to day does not overlap the later one.
        assertTrue(BaseUtils.overlapDetect(start, end, end, later));
        assertFalse(BaseUtils.overlapDetect(start, day, end, later));
    }

    @Test
    public void blobsStreamsAndNumbers() {
        assertEquals("课", BaseUtils.blobToString(BaseUtils.strToBlob("课", "UTF-8"), "UTF-8"));
        // The bytes come from the platform default charset, so the same charset is passed in to
        // read them back.
        assertEquals("流", BaseUtils.streamToString(new ByteArrayInputStream("流".getBytes()), System.getProperty("file.encoding")));
        assertEquals(Double.valueOf(3.33), BaseUtils.divided(10L, 3, 2));
        // 2.675 has no exact binary form and is stored just below it, which matches the expected
        // 2.67 rather than 2.68.
        assertEquals(Double.valueOf(2.67), BaseUtils.doubleFormat(2.675, 2));
        // The Integer 5 in the map comes back as a Long.
        assertEquals(Long.valueOf(5), BaseUtils.getLong(java.util.Collections.<String, Object>singletonMap("n", 5), "n"));
        assertEquals(65, BaseUtils.str2Ascii("A"));
    }

    @Test
    public void mainRuns() {
        // main is only run to show that it finishes without throwing.
        BaseUtils.main(new String[0]);
    }
}
