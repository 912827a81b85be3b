/*
 * Static helpers for the web layer. They cover string and list conversion, reading a named field
 * from each object in a list by reflection, date parsing and calendar boundaries, gzip packing of
 * strings, Blob and stream conversion, char escape encoding, phone checks and masking, and
 * cache-disabling response headers. The methods share no state apart from the logger. Each call
 * builds its own SimpleDateFormat or Calendar, which matters because neither is safe to share
 * across threads. getIds and listToMap go through getValue, while the other reflection helpers
 * repeat the same field lookup inline. Most failures are logged or printed and come back as null,
 * 0 or a partial result.
 */
package com.ixtavan.doorgod.utils;

import com.ixtavan.commons.lang.utils.PropertiesReader;
import com.google.common.collect.Sets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.http.HttpServletResponse;
import javax.sql.rowset.serial.SerialBlob;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseUtils {
  private static final Logger logger = LoggerFactory.getLogger(BaseUtils.class);

  // change string to list by symbol
  public static List<String> strToList(String source, String symbol) {
    // Null or empty source returns null, not an empty list. split treats symbol as a regular
    // expression, so "a,b" with "," gives [a, b], but a symbol such as "." or "|" must be escaped
    // by the caller. Trailing empty pieces are dropped by split.
    List<String> retList = null;
    if (source != null && !source.isEmpty()) {
      if (source.contains(symbol)) {
        String arr[] = source.split(symbol);
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove elements.
        retList = Arrays.asList(arr);
      } else {
        retList = Arrays.asList(source);
      }
    }
    return retList;
  }

  // get obj param list from obj list
  public static <T, V> List<V> getIds(List<T> objs, String property) {
    // Each element's field is read through getValue, so an element whose lookup fails adds null
    // instead of stopping the loop. Order and duplicates follow objs.
    List<V> ids = new ArrayList<>();
    for (T obj : objs) {
      ids.add(getValue(obj, property));
    }
    return ids;
  }

  // change list to string by symbol
  public static <T> String listToStr(Collection<T> list, String symbol) {
    // Appends every element plus symbol, then cuts off the final symbol: [1, 2, 3] with "," gives
    // "1,2,3", and an empty collection gives "". Elements go through string concatenation, so a
    // null element shows as "null".
    String str = "";
    for (T s : list) {
      str += s;
      str += symbol;
    }
    if (str.length() > 0) {
      return str.substring(0, str.length() - symbol.length());
    } else {
      return str;
    }
  }

  // change time to millseconds
  public static long strTimeToMills(String time, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    // A parse failure leaves the result at 0, the epoch instant. The pattern is applied in the
    // default time zone.
    long millSeconds = 0;
    try {
      millSeconds = sdf.parse(time).getTime();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return millSeconds;
  }

  // format date to time string
  public static String getFormatTime(Date date, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    return sdf.format(date);
  }

  public static String unixToFormatTime(String unixTime) {
    // unixTime is whole seconds. After conversion to milliseconds the nanos are zero, so
    // Timestamp.toString ends in ".0", and cutting two characters leaves "yyyy-mm-dd hh:mm:ss". A
    // non-numeric string throws NumberFormatException.
    long time = Long.parseLong(unixTime);
    String ts = new Timestamp(time * 1000).toString();
    return ts.substring(0, ts.length() - 2);
  }

  public static String getFormatDate(String format, int offset, int field) {
    // Shifts the current time by offset units of the Calendar field before formatting:
    // Calendar.DATE with offset -1 and "yyyy-MM-dd" gives yesterday's date.
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    Calendar cal = Calendar.getInstance();
    cal.add(field, offset);
    return sdf.format(cal.getTime());
  }

  public static Date getDate(String time, String format) {
    // Blank input returns null without parsing. A parse failure also ends in null, after the stack
    // trace is printed.
    Date ret = null;
    if (StringUtils.isNotBlank(time)) {
      SimpleDateFormat sdf = new SimpleDateFormat(format);
      try {
        ret = sdf.parse(time);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    return ret;
  }

  // get the first day of the month
  public static Date getFirstDayOfMonth(int year, int month) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    // month form 0 to 11
    cal.set(Calendar.MONTH, month - 1);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    // The Gregorian calendar's actual minimum day is 1, so the result is the month's first day at
    // 00:00:00 in the default time zone.
    int firstDay = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
    cal.set(Calendar.DAY_OF_MONTH, firstDay);
    return cal.getTime();
  }

  // get the last day of the month, month form 1 to 12
  public static Date getLastDayOfMonth(int year, int month) {
    Calendar cal = Calendar.getInstance();
    cal.set(Calendar.YEAR, year);
    // from the 1st, so that today's 29th to 31st does not roll a shorter month into the next
    cal.set(Calendar.DAY_OF_MONTH, 1);
    // month form 0 to 11
    cal.set(Calendar.MONTH, month - 1);
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    // getActualMaximum reads the length of the now-selected month and year, for example 29 for
    // month 2 of a leap year and 28 otherwise, so the result is 23:59:59 on that day.
    int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    cal.set(Calendar.DAY_OF_MONTH, lastDay);
    return cal.getTime();
  }

  /**
   * Order is host, suffix, domain: host "h", suffix "s" and domain "d" give "h/s/d".
   */
  public static String constructUserUrl(String domain, String suffix) {
    String img_server = PropertiesReader.getValue("jigou", "jigou.host");
    StringBuilder sb = new StringBuilder(img_server);
    return sb.append("/").append(suffix).append("/").append(domain).toString();
  }

  public static int inputCount(String input) {
    int count = 0;
    if (StringUtils.isBlank(input) || input == null) {
      return count;
    }

    // 0-0; 1-any byte; 3-1 Chinese character
    for (int i = 0; i < input.length(); i++) {
      // Each UTF-16 char is encoded on its own with the platform default charset. A 3-byte result
      // counts 2 and anything else counts 1, so under UTF-8 "ab" followed by one CJK character
      // counts 4.
      if (input.substring(i, i + 1).getBytes().length == 3) {
        count = count + 2;
      } else {
        count++;
      }
    }
    return count;
  }

  public static String gzipCompress(String source) {
    String target = null;
    // Null or empty input returns null without compressing.
    if (source != null && !source.isEmpty()) {
      ByteArrayOutputStream out = null;
      GZIPOutputStream gzip = null;
      try {
        out = new ByteArrayOutputStream();
        gzip = new GZIPOutputStream(out);
        // The text is encoded with the platform default charset, which matches the default-charset
        // decode in gzipUncompress.
        gzip.write(source.getBytes());
        gzip.flush();
        // finish writes the gzip trailer, so the buffer holds a complete stream before it is read.
        gzip.finish();
        // ISO-8859-1 maps each byte to exactly one char, so the binary output survives as a
        // String. gzipUncompress turns it back into the same bytes using the same charset.
        target = out.toString("ISO-8859-1");
      } catch (IOException e) {
        logger.error("BaseUtil.zipCompress: compress source String failed, e" + e);
      } finally {
        if (gzip != null) {
          try {
            gzip.close();
          } catch (IOException e) {
            logger.error("BaseUtil.zipCompress: close gzipoutputstream failed, e" + e);
          }
        }
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            logger.error("BaseUtil.zipCompress: close bytearrayoutputstream failed, e" + e);
          }
        }
      }
    }
    return target;
  }

  public static String gzipUncompress(String source) {
    String target = null;
    if (source != null && !source.isEmpty()) {
      ByteArrayOutputStream out = null;
      ByteArrayInputStream in = null;
      GZIPInputStream gunzip = null;
      try {
        out = new ByteArrayOutputStream();
        in = new ByteArrayInputStream(source.getBytes("ISO-8859-1"));
        gunzip = new GZIPInputStream(in);
        byte[] buffer = new byte[256];
        int n;
        // Copies the inflated bytes 256 at a time until read reports end of stream with -1.
        while ((n = gunzip.read(buffer)) >= 0) {
          out.write(buffer, 0, n);
        }
        target = out.toString();
      } catch (IOException e) {
        logger.error("BaseUtil.gzipUncompress: uncompress source String failed, e" + e);
      } finally {
        if (out != null) {
          try {
            out.close();
          } catch (IOException e) {
            logger.error("BaseUtil.gzipUncompress: close bytearrayoutputstream failed, e" + e);
          }
        }
        if (gunzip != null) {
          try {
            gunzip.close();
          } catch (IOException e) {
            logger.error("BaseUtil.gzipUncompress: close GZIPInputStream failed, e" + e);
          }
        }
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
            logger.error("BaseUtil.gzipUncompress: close ByteArrayInputStream failed, e" + e);
          }
        }
      }
    }
    return target;
  }

  public static Blob strToBlob(String source, String charset) {
    Blob ret = null;
    // Null or empty input returns null. An unknown charset is logged and also gives null.
    if (source != null && !source.isEmpty()) {
      try {
        ret = new SerialBlob(source.getBytes(charset));
      } catch (UnsupportedEncodingException | SQLException e) {
        logger.error("BaseUtils.strToBlob: string convert to blob failed," + e);
      }
    }
    return ret;
  }

  public static String blobToString(Blob source, String charset) {
    String ret = null;
    if (source != null) {
      try {
        // Blob positions start at 1, so this reads the whole blob. The length is cast to int,
        // which limits this to blobs under 2 GB.
        ret = new String(source.getBytes(1, (int) source.length()), charset);
      } catch (UnsupportedEncodingException | SQLException e) {
        logger.error("BaseUtils.blobToString: blob convert to String failed," + e);
      }
    }
    return ret;
  }

  public static String streamToString(InputStream stream, String charset) {
    // Reads 1 KB chunks until read returns -1, then decodes all bytes at once, so multibyte
    // characters split across chunks stay intact. The stream is not closed here; the caller owns
    // it. An IOException gives null.
    String ret = null;
    ByteArrayOutputStream outStream = null;
    byte[] data = null;
    int count = -1;
    try {
      data = new byte[1024];
      outStream = new ByteArrayOutputStream();
      while ((count = stream.read(data, 0, 1024)) != -1) {
        outStream.write(data, 0, count);
      }
      ret = new String(outStream.toByteArray(), charset);
    } catch (IOException e) {
      logger.error("BaseUtils.streamToString: stream convert to String failed," + e);
    }
    return ret;
  }


  public static boolean verifyMobileNum(String number) {
    // Matches exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more. The
    // anchors make find act as a whole-string match, so "13812345678" passes and "12812345678"
    // fails.
    String regExp = "^[1]([3-9][0-9]{1})[0-9]{8}$";
    Pattern p = Pattern.compile(regExp);
    Matcher matcher = p.matcher(number);
    return matcher.find();
  }

  public static <T> String getStringArray(List<T> objs, String param) {
    // Builds a parenthesised comma list of the field values: ids 1, 2, 3 give "(1,2,3)" and an
    // empty list gives "()". If a lookup fails, the loop stops and the values appended so far are
    // still closed with ")".
    StringBuffer sb = new StringBuffer("(");
    try {
      for (T object : objs) {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones. setAccessible lets private fields be read.
        Field field = object.getClass().getDeclaredField(param);
        field.setAccessible(true);
        Object id = field.get(object);
        sb.append(id).append(",");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    String ret = sb.toString();
    if (sb.toString().endsWith(",")) {
      ret = sb.substring(0, sb.length() - 1);
    }
    ret += ")";
    return ret;
  }

  // collect the non-null param values from obj list
  public static <T> List getListFilter(List<T> objs, String param) {
    // Unlike getPropertiesList, this skips nulls and keeps duplicates in input order. The first
    // failed lookup ends the loop and returns what was collected so far.
    List<Object> list = new ArrayList<Object>(objs.size());

    try {
      for (T obj : objs) {
        Field field = obj.getClass().getDeclaredField(param);
        field.setAccessible(true);
        Object id = field.get(obj);
        if (id != null) {
          list.add(id);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  public static <T, V> Set<V> getPropertiesList(List<T> objs, String param) {
    // Values go into a HashSet, so duplicates collapse and order is lost; a null value is kept as
    // one entry. The cast to V is unchecked, so a wrong V surfaces only when the caller uses an
    // element.
    Set<V> sets = Sets.newHashSet();
    try {
      for (T object : objs) {
        Field field = object.getClass().getDeclaredField(param);
        field.setAccessible(true);
        V id = (V) field.get(object);
        sets.add(id);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return sets;
  }

  public static Double doubleFormat(Double target, Integer digit) {
    // new BigDecimal(double) takes the exact binary value, then HALF_UP rounds at digit places:
    // 3.14159 with 2 gives 3.14, and 2.5 with 0 gives 3.0.
    BigDecimal bg = new BigDecimal(target);
    return bg.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  public static int getCalendarField(int offset, int field) {
    // Adds offset to the current time in the given field and returns that field's new value,
    // carrying into larger fields: Calendar.MONTH with offset 1 in December returns 0 (January).
    Calendar cal = Calendar.getInstance();
    cal.add(field, offset);
    return cal.get(field);
  }

  public static long getInterval(String current, String source, String format) {
    // Both strings are parsed with the same format. The result is current minus source in
    // milliseconds, negative when source is later.
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    Date currTime = null;
    Date srcTime = null;
    try {
      currTime = sdf.parse(current);
      srcTime = sdf.parse(source);
    } catch (ParseException e) {
      logger.error("BaseUtils.getInterval: current:{}, source:{}, format:{}", current, source,
          format);
    }
    return currTime.getTime() - srcTime.getTime();
  }

  public static <K, V> Map<K, V> listToMap(List<V> list, String param) {
    // Keys come from getValue. When two elements share a key, the later one replaces the earlier,
    // and a failed lookup files the element under the null key.
    Map<K, V> map = new HashMap<>();
    for (V v : list) {
      K key = getValue(v, param);
      map.put(key, v);
    }
    return map;
  }

  public static String gbEncoding(final String gbString) {
    // Writes every UTF-16 char as a backslash, the letter u and four lowercase hex digits,
    // left-padding short codes with zeros, so "A" becomes backslash, u, 0041. Characters outside
    // the basic plane come out as two escapes, one per surrogate.
    char[] utfBytes = gbString.toCharArray();
    String unicodeBytes = "";
    for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
      String hexB = Integer.toHexString(utfBytes[byteIndex]);
      if (hexB.length() < 4) {
        hexB = StringUtils.leftPad(hexB, 4, '0');
      }
      unicodeBytes = unicodeBytes + "\\u" + hexB;
    }
    return unicodeBytes;
  }

  public static String decodeUnicode(final String dataStr) {
    // Expects input that begins with an escape. start points at each backslash, and the hex
    // between it and the next escape (or the end) is parsed as one char. For escapes of A then B:
    // start 0 finds the next at 6 and parses 0041; start 6 finds none and parses 0042 to the end;
    // start -1 ends the loop.
    int start = 0;
    int end = 0;
    final StringBuffer buffer = new StringBuffer();
    while (start > -1) {
      end = dataStr.indexOf("\\u", start + 2);
      String charStr = "";
      if (end == -1) {
        charStr = dataStr.substring(start + 2, dataStr.length());
      } else {
        charStr = dataStr.substring(start + 2, end);
      }
      char letter = (char) Integer.parseInt(charStr, 16); // 16进制parse整形字符串。
      buffer.append(new Character(letter).toString());
      start = end;
    }
    return buffer.toString();
  }

  public static <T, V> V getValue(T obj, String param) {
    // Reads the named field by reflection, including private fields declared on obj's own class.
    // Any failure, such as a missing field, prints the stack trace and returns null. The cast to V
    // is unchecked.
    V ret = null;
    try {
      Field field = obj.getClass().getDeclaredField(param);
      field.setAccessible(true);
      ret = (V) field.get(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  public static Long getLong(Number num) {
    // Null stays null; otherwise longValue converts as Number does, so a Double of 3.9 gives 3.
    // getInt below behaves the same with intValue.
    if (num == null) {
      return null;
    }
    return num.longValue();
  }

  public static Integer getInt(Number num) {
    if (num == null) {
      return null;
    }
    return num.intValue();
  }

  public static Long getLong(Map<String, Object> map, String key) {
    // A null map or a missing key both give null. A present value must be a Number, since the cast
    // throws ClassCastException otherwise.
    if (map == null) {
      return null;
    }
    return getLong((Number) map.get(key));
  }

  public static Integer getInt(Map<String, Object> map, String key) {
    if (map == null) {
      return null;
    }
    return getInt((Number) map.get(key));
  }

  // disable client caching via Pragma, Expires and Cache-Control headers
  public static void disableCache(HttpServletResponse response) {
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);
    response.addHeader("Cache-Control", "no-cache");
    response.addHeader("Cache-Control", "no-store");
  }

  public static int str2Ascii(String source) {
    // Returns the UTF-16 code of the first char, so "A" gives 65. An empty string throws
    // ArrayIndexOutOfBoundsException.
    char[] chars = source.toCharArray();
    return chars[0];
  }

  public static String ascii2Str(int source) {
    // Inverse of str2Ascii: 65 gives "A". The int is narrowed to a 16-bit char.
    return (char) source + "";
  }

  public static String getStartOfDay(Date date) {
    // Formats the date in the default time zone and appends a fixed 00:00:00 as text, so the
    // result is a string, not a Date.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    String startTimestr = df.format(date.getTime());
    startTimestr += " 00:00:00";
    return startTimestr;
  }

  public static String getEndOfDay(Date date) {
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    String endTimestr = df.format(date.getTime());
    endTimestr += " 23:59:59";
    return endTimestr;
  }

  public static Date getFirstDayOfWeek() {
    Calendar cal = Calendar.getInstance();
    // Start from Monday
    cal.setFirstDayOfWeek(Calendar.MONDAY);
    // Setting the week start first makes this set resolve within the Monday-based week, so on a
    // Sunday it goes back six days rather than forward one.
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    return cal.getTime();
  }
  public static Date getStartOfYear() {
    Calendar cal = Calendar.getInstance();
    // One Day Of Year
    cal.set(Calendar.DAY_OF_YEAR, 1);
    // Start from february
    cal.set(Calendar.MONTH, 1);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    // Milliseconds are cleared as well, so the time part is exactly 00:00:00.000.
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }

  // day of week from 1 (Monday) to 7 (Sunday)
  public static int getDayOfWeek(Date time) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(time);
    // Calendar numbers Sunday 1 through Saturday 7. Subtracting one maps Monday to 1 through
    // Saturday to 6, so Wednesday (4) gives 3.
    int dayOfWeek = 0;
    // 如果是星期日 java会默认返回1
    if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
      dayOfWeek = 7;
    } else {
      dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
    return dayOfWeek;
  }

  public static Date getLastDayOfWeek() {
    // The week start is left at the default locale's setting, so which Sunday the set lands on
    // depends on it. The add then moves seven days ahead.
    Calendar cal = Calendar.getInstance();
    // Sunday
    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
    // moved one week ahead
    cal.add(Calendar.WEEK_OF_YEAR, 1);
    // end of that day
    cal.set(Calendar.HOUR_OF_DAY, 23);
    cal.set(Calendar.MINUTE, 59);
    cal.set(Calendar.SECOND, 59);
    return cal.getTime();
  }

  public static String maskMobile(String mobile) {
    if (StringUtils.isBlank(mobile)) {
      return "";
    }
    StringBuilder sb = new StringBuilder(mobile);
    // Masks the four chars ending five places from the end: for 11 chars, end is 6 and start is 3,
    // so "13812345678" becomes "138****5678". Strings of four chars or fewer come back unchanged.
    int len = sb.length();
    int end = len - 5;
    int start = end - 3;
    for (int i = 0; i < len; i++) {
      if (i >= start && i <= end) {
        sb.setCharAt(i, '*');
      }
    }
    return sb.toString();
  }

  /**
   * 判断时间段是否重叠
   */
  public static boolean overlapDetect(Date srcStartTime, Date srcEndTime, Date destStartTime, Date destEndTime) {
    // Equal endpoints count as overlap, so ranges that only touch, such as 1-2 and 2-3, return
    // true. Identical ranges are caught here too.
    if (srcStartTime.getTime() == destStartTime.getTime() ||
      srcStartTime.getTime() == destEndTime.getTime() ||
      srcEndTime.getTime() == destStartTime.getTime() ||
      srcEndTime.getTime() == destEndTime.getTime() ) {
      return true;
    }
    // Otherwise the result is true when any endpoint lies strictly inside the other range, which
    // also covers one range containing the other.
    if (destStartTime.after(srcStartTime) && destStartTime.before(srcEndTime) ||
      destEndTime.after(srcStartTime) && destEndTime.before(srcEndTime) ||
      srcStartTime.after(destStartTime) && srcStartTime.before(destEndTime) ||
      srcEndTime.after(destStartTime) && srcEndTime.before(destEndTime)) {
      return true;
    }
    return false;
  }

  public static void main(String[] args) {
    // Prints sample results of the week and day helpers, then ten random ints from 0 to 4, since
    // RandomUtils.nextInt excludes the upper bound.
    System.out.println(getFirstDayOfWeek());
    System.out.println(getLastDayOfWeek());
    System.out.println(new Date(1466816400000L));
    System.out.println(getDayOfWeek(new Date(1466827200000L)));
    System.out.println("--------------------");
    for (int i = 0; i < 10; i++) {
      System.out.println(RandomUtils.nextInt(0, 5));
    }
  }
}
