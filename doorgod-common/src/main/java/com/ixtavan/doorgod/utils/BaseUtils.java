/*
 * Static helpers with no shared state beyond a logger: date formatting and parsing on per-call
 * SimpleDateFormat instances, reflection-based field reads, gzip compression carried in strings,
 * Blob and stream conversion, number unboxing, and HTTP no-cache headers. The reflection helpers
 * getIds and listToMap both read fields through getValue, while getStringArray, getListFilter and
 * getPropertiesList repeat the same field lookup inline. gzipCompress and gzipUncompress are a
 * pair: the compressed bytes travel as an ISO-8859-1 string, which maps each byte to one char.
 * Most failures are logged or printed and turned into null or 0 rather than thrown.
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
import java.math.RoundingMode;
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

/**
 * 常用工具类.
 * 
 */
public class BaseUtils {
    /**
     * Only the gzip, Blob, stream and interval helpers log through this; the reflection and
     * parsing helpers print stack traces instead.
     */
    private final static Logger logger = LoggerFactory.getLogger(BaseUtils.class);

    /**
     * 生成编号：yyMM + classesId + suffix.
     * 
     * @param classesId
     * @param date
     * @param suffix
     * @return
     */
    public static String generateUniqNumber(long classesId, Date date, int suffix) {
        String prefix = getFormatTime(date, "yyMM");
        StringBuffer sb = new StringBuffer();
        // Parts are joined with no separator or padding, so the length varies with classesId and
        // suffix. A "yyMM" prefix with classesId 15 and suffix 7 gives the prefix plus "157".
        sb.append(prefix).append(classesId).append(suffix);
        return sb.toString();
    }

    /**
     * 返回字符串形成的List，字符串以symbol分割.
     * 
     * @param source
     * @return
     */
    public static List<String> strToList(String source, String symbol) {
        // Null or empty source yields null, not an empty list, so callers must check for null.
        List<String> retList = null;

        if (source != null && !source.isEmpty()) {
            if (source.contains(symbol)) {
                // split treats symbol as a regular expression and drops trailing empty strings, so
                // "a,b," with "," gives [a, b]; Arrays.asList gives a fixed-size list whose add
                // and remove throw.
                String[] arr = source.split(symbol);
                retList = Arrays.asList(arr);
            } else {
                retList = Arrays.asList(source);
            }
        }
        return retList;
    }


    /**
     * 通过类名，生成唯一标识.
     * 
     * @param object 类
     * @return { @link java.lang.String }
     */
    public static <T> String getUniqTag(Class<T> object) {
        String className = object.getName();
        // The hash input is the fixed prefix plus the fully qualified class name, e.g.
        // "JIGOU_java.lang.String", so the same class always produces the same input.
        String key = new StringBuilder("JIGOU_").append(className).toString();
        return MD5Utils.MD5(key);
    }


    /**
     * 取出列表中各对象的指定属性值.
     * 
     * @param objs
     * @param property
     * @return
     */
    public static <T, V> List<V> getIds(List<T> objs, String property) {
        // Each element is read through getValue, so a missing field adds a null entry instead of
        // failing; a null list throws NullPointerException from the loop.
        List<V> ids = new ArrayList<V>();
        for (T obj : objs) {
            ids.add(BaseUtils.<T, V>getValue(obj, property));
        }
        return ids;
    }


    /**
     * 列表对象转字符串.
     * 
     * @param list
     * @param symbol
     * @return
     */
    public static <T> String listToStr(Collection<T> list, String symbol) {
        // Every element is followed by symbol and the final symbol is then cut off: [1, 2, 3] with
        // "," builds "1,2,3," and returns "1,2,3"; an empty collection returns "".
        String str = "";

        for (T s : list) {
            str += s;
            str += symbol;
        }
        if (str.length() > 0)
            return str.substring(0, str.length() - symbol.length());
        else
            return str;
    }


    /**
     * 格式化字符串时间为long型.
     * 
     * @param time
     * @param format yyyy-MM-dd等
     * @return
     */
    public static long strTimeToMills(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Any exception from parsing is printed and 0 is returned, which is the same value as the
        // epoch instant; the text is read in the default time zone.
        long millSeconds = 0l;

        try {
            millSeconds = sdf.parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millSeconds;
    }


    /**
     * 格式化时间.
     * 
     * @param date
     * @param format yyyy-MM等
     * @return
     */
    public static String getFormatTime(Date date, String format) {
        // A formatter is built per call because SimpleDateFormat keeps mutable state, so
        // concurrent callers never share one.
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }


    /**
     * 将unix时间戳转化为String(yyyy-MM-dd hh:mm:ss)型.
     * 
     * @param unixTime
     * @return
     */
    public static String unixToFormatTime(String unixTime) {
        // unixTime is in seconds; a non-numeric string throws NumberFormatException.
        long time = Long.parseLong(unixTime);
        String ts = new Timestamp(time * 1000).toString();
        // With whole seconds the nanos are zero, so Timestamp.toString always ends in ".0" and
        // cutting two chars leaves "yyyy-MM-dd HH:mm:ss" in the default zone, hours 0 to 23.
        return ts.substring(0, ts.length() - 2);
    }


    /**
     * 获得当前时间按field偏移offset后的format时间.
     * 
     * @param format
     * @param offset
     * @param field
     * @return
     */
    public static String getFormatDate(String format, int offset, int field) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        // field is a Calendar constant; offset -1 with Calendar.DAY_OF_MONTH formats yesterday at
        // the current time of day.
        cal.add(field, offset);
        return sdf.format(cal.getTime());
    }

    /**
     * 将String型time解析成Date.
     * 
     * @param  time
     * @param  format
     * @return
     */
    public static Date getDate(String time, String format) {
        // Returns null for blank text or a parse failure; the parser is lenient by default, so
        // "2020-13-01" with "yyyy-MM-dd" rolls over to 2021-01-01.
        Date ret = null;

        if (StringUtils.isNotBlank(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);

            try {
                ret = sdf.parse(time);           // 时间字符串转时间，需判空
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 获取指定年份月份的第一天的时间.
     * 
     * @param year
     * @param month
     * @return
     */
    @SuppressWarnings("static-access")
    public static Date getFirstDayOfMonth(int year, int month) {
        // month is 1-based here while Calendar counts from 0, so 3 for March becomes 2.
        Calendar cal = Calendar.getInstance();
        // 设置年份
        cal.set(cal.YEAR, year);
        // 设置月份
        cal.set(cal.MONTH, month - 1);
        cal.set(cal.HOUR_OF_DAY, 0);         // 时
        cal.set(cal.MINUTE, 0);              // 分
        cal.set(cal.SECOND, 0);              // 秒

        // 获取某月最小天数
        int firstDay = cal.getActualMinimum(cal.DAY_OF_MONTH);
        // 设置日历中月份的最小天数
        cal.set(cal.DAY_OF_MONTH, firstDay);
        // Milliseconds are never set, so the result carries the current millisecond value.
        return cal.getTime();
    }

    /**
     * 获取指定年份月份的最后一天的时间.
     * 
     * @param year
     * @param month
     * @return
     */
    @SuppressWarnings("static-access")
    public static Date getLastDayOfMonth(int year, int month) {
        // getLastDayOfMonth(2024, 2) sets month index 1, getActualMaximum returns 29 for the leap
        // year, and the result is 2024-02-29 23:59:59 with the current milliseconds.
        Calendar cal = Calendar.getInstance();
        // 设置年份
        cal.set(cal.YEAR, year);
        // from the 1st, so that today's 29th to 31st does not roll a shorter month into the next
        cal.set(cal.DAY_OF_MONTH, 1);
        // 设置月份
        cal.set(cal.MONTH, month - 1);
        // 将小时至23
        cal.set(cal.HOUR_OF_DAY, 23);
        // 将分钟至59
        cal.set(cal.MINUTE, 59);
        // 将秒至59
        cal.set(cal.SECOND, 59);

        // 获取某月最大天数
        int lastDay = cal.getActualMaximum(cal.DAY_OF_MONTH);
        // 设置日历中月份的最大天数
        cal.set(cal.DAY_OF_MONTH, lastDay);
        return cal.getTime();
    }

    /**
     * 构建用户头像访问URL.
     * 
     * @param domain
     * @param suffix
     * @return
     */
    public static String constructUserUrl(String domain, String suffix) {
        String img_server = PropertiesReader.getValue("jigou", "jigou.host");
        
        // With host "h", suffix "avatar" and domain "a.png" the result is "h/avatar/a.png".
        StringBuilder sb = new StringBuilder(img_server);
        // The order is host, then suffix, then domain.
        return sb.append("/").append(suffix).append("/").append(domain).toString();
    }

    /**
     * 总共输入字数，1个汉字占2个字数.
     * 
     * @param input
     * @return
     */
    public static int inputCount(String input) {
        int count = 0;

        // isBlank already covers null, so a null or whitespace-only input counts as 0.
        if (StringUtils.isBlank(input) || input == null) {
            return count;
        }
        for (int i = 0; i < input.length(); i++) {
            // Each char is encoded alone with the platform default charset; under UTF-8 most CJK
            // chars take 3 bytes, so "ab中" counts 1 + 1 + 2 = 4, and any other byte length counts
            // 1.
            if (input.substring(i, i + 1).getBytes().length == 3) {
                count += 2;
            } else {
                count += 1;
            }
        }
        return count;
    }


    /**
     * 对字符串进行zip压缩，先转为byte[]进行压缩，得到byte[]再转为字符串.
     * 
     * @param source
     * @return
     */
    public static String gzipCompress(String source) {
        String target = null;

        // Null or empty input returns null, as does an IOException during compression.
        if (source != null && !source.isEmpty()) {
            ByteArrayOutputStream out = null;
            GZIPOutputStream gzip = null;
            
            try {
                out = new ByteArrayOutputStream();
                gzip = new GZIPOutputStream(out);
                // getBytes uses the default charset, and gzipUncompress decodes with the same
                // default, so both ends must run under the same default.
                gzip.write(source.getBytes());
                gzip.flush();
                // finish writes the gzip trailer into out; reading out before this would give data
                // that gzipUncompress cannot fully inflate.
                gzip.finish();
                // 转为ISO-8859-1字符编码下的String
                target = out.toString("ISO-8859-1");
            } catch (IOException e) {
                logger.error(new StringBuilder("BaseUtil.zipCompress: compress source String failed, ")
                        .append("e").append(e).toString());
            } finally {
                // Closing after finish only releases the deflater; ByteArrayOutputStream.close has
                // no effect, so its result stays readable.
                if (gzip != null) {
                    try {
                        gzip.close();
                    } catch (IOException e) {
                        logger.error(new StringBuilder("BaseUtil.zipCompress: ")
                                .append("close gzipoutputstream failed, e").append(e).toString());
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        logger.error(new StringBuilder("BaseUtil.zipCompress: ")
                                .append("close bytearrayoutputstream failed, e").append(e).toString());
                    }

                }
            }
        }

        return target;
    }


    /**
     * 对字符串gzip解压，先转为byte[]进行解压，得到byte[]再转为字符串.
     * 
     * @param source
     * @return
     */
    public static String gzipUncompress(String source) {
        String target = null;

        if (source != null && !source.isEmpty()) {
            ByteArrayOutputStream out = null;
            ByteArrayInputStream in = null;
            GZIPInputStream gunzip = null;

            try {
                out = new ByteArrayOutputStream();
                // 需设置为与压缩相同的字符集
                in = new ByteArrayInputStream(source.getBytes("ISO-8859-1"));
                gunzip = new GZIPInputStream(in);
                byte[] buffer = new byte[256];
                int n;

                // Reads until read returns -1; input that is not gzip data raises IOException,
                // which is logged and leaves the result null.
                while ((n = gunzip.read(buffer)) >= 0) {
                    out.write(buffer, 0, n);
                }
                // Decoded with the default charset to mirror the getBytes call in gzipCompress.
                target = out.toString();
            } catch (IOException e) {
                logger.error(new StringBuilder("BaseUtil.gzipUncompress: ")
                        .append("uncompress source String failed, e").append(e).toString());
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        logger.error(new StringBuilder("BaseUtil.gzipUncompress: ")
                                .append("close bytearrayoutputstream failed, e").append(e).toString());
                    }
                }
                if (gunzip != null) {
                    try {
                        gunzip.close();
                    } catch (IOException e) {
                        logger.error(new StringBuilder("BaseUtil.gzipUncompress: ")
                                .append("close GZIPInputStream failed, e").append(e).toString());
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        logger.error(new StringBuilder("BaseUtil.gzipUncompress: ")
                                .append("close ByteArrayInputStream failed, e").append(e).toString());
                    }
                }
            }
        }

        return target;
    }


    /**
     * 将String转为Blob.
     * 
     * @param source
     * @return
     */
    public static Blob strToBlob(String source, String charset) {
        Blob ret = null;

        // Null or empty source yields null; an unknown charset or a SerialBlob failure is logged
        // and also yields null.
        if (source != null && !source.isEmpty()) {
            try {
                ret = new SerialBlob(source.getBytes(charset));
            } catch (UnsupportedEncodingException | SQLException e) {
                logger.error(new StringBuilder("BaseUtils.strToBlob: string convert to blob failed,")
                        .append(e).toString());
            }
        }

        return ret;
    }


    /**
     * 将Blob转为String.
     * 
     * @param source
     * @return
     */
    public static String blobToString(Blob source, String charset) {
        String ret = null;

        if (source != null) {
            try {
                // Blob positions start at 1, so position 1 with the full length reads every byte
                // into one array, and its length is cast to int.
                ret = new String(source.getBytes(1L, (int) source.length()), charset);
            } catch (UnsupportedEncodingException | SQLException e) {
                logger.error(new StringBuilder("BaseUtils.blobToString: blob convert to String failed,")
                        .append(e).toString());
            }
        }

        return ret;
    }


    /**
     * 将输入流转为String.
     * 
     * @param stream
     * @return
     */
    public static String streamToString(InputStream stream, String charset) {
        String ret = null;
        ByteArrayOutputStream outStream = null;
        byte[] data = null;
        int count = -1;

        try {
            data = new byte[1024];           // 每次读取1024字节
            outStream = new ByteArrayOutputStream();
            // Reads to end of stream but does not close stream, which stays with the caller.
            // Returns null on an IOException.
            while ((count = stream.read(data, 0, 1024)) != -1) {
                outStream.write(data, 0, count);
            }
            // The charset is applied once to the whole byte array, so a multibyte char split
            // across two 1024-byte reads still decodes correctly.
            ret = new String(outStream.toByteArray(), charset);
        } catch (IOException e) {
            logger.error(new StringBuilder("BaseUtils.streamToString: stream convert to String failed,")
                    .append(e).toString());
        }

        return ret;
    }


    /**
     * 验证手机号码.
     * 
     * @param number
     * @return
     */
    public static boolean verifyMobileNum(String number) {
        // Matches 11 digits starting with 1 whose second digit is 3 to 9: "13812345678" passes,
        // "12812345678" fails; the anchors make find act as a full match.
        String regExp = "^[1]([3-9][0-9]{1})[0-9]{8}$";           // 正则表达式
        Pattern p = Pattern.compile(regExp);                       // 封装成正则表达式对象
        Matcher matcher = p.matcher(number);                       // 进行字符串和正则表达式匹配
        return matcher.find();                                     // 返回匹配结果
    }

    /**
     * Builds an SQL-IN style list from one field of each element: values 1 and 2 give "(1,2,"; the
     * trailing comma is cut and ")" added for "(1,2)", and an empty list gives "()".
     */
    public static <T> String getStringArray(List<T> objs, String param) {
        StringBuffer sb = new StringBuffer("(");
        // A failed field lookup stops the loop but keeps what was appended, so a partial list is
        // still closed and returned; a null field value is appended as "null".
        try {
            for(T object : objs){
                Field field = object.getClass().getDeclaredField(param);
                field.setAccessible(true);
                Object id = field.get(object);
                sb.append(id).append(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String ret = sb.toString();
        if(sb.toString().endsWith(",")){
            ret = sb.substring(0, sb.length() - 1);
        }
        ret += ")";
        return ret;
    }
    
    /**
     * Collects one field from each element, skipping null values; the raw List return leaves
     * element types unchecked, and a failure mid-loop returns the values gathered so far.
     */
    public static <T> List getListFilter(List<T> objs,String param){
        List<Object> list = new ArrayList<Object>(objs.size());
        try {
            for(T obj : objs){
                Field field = obj.getClass().getDeclaredField(param);
                field.setAccessible(true);
                Object id = field.get(obj);
                if(id!=null){
                    list.add(id);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }
    
    /**
     * A HashSet collapses duplicate values and keeps at most one null; the cast to V is unchecked,
     * so a wrong V only fails where the caller uses the element.
     */
    public static <T,V> Set<V> getPropertiesList(List<T> objs,String param){
        Set<V> sets = Sets.newHashSet();
        try {
            for(T object : objs){
                Field field = object.getClass().getDeclaredField(param);
                field.setAccessible(true);
                V id = (V) field.get(object);
                sets.add(id);
            }
            return sets;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  sets;
    }

    /**
     * double类型小数点截取，四舍五入
     * Double target 目标
     * Integer digit  保留的小数位数
     * @return
     */
    public static Double doubleFormat(Double target, Integer digit) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 with 2 digits gives 2.67
        // because 2.675 is stored slightly below it; a null target or digit throws
        // NullPointerException on unboxing.
        BigDecimal bg = new BigDecimal(target);
        return bg.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /**
     * 除法，四舍五入
     * @param dividend
     * @param divisor
     * @param scale  表示小数点位数
     * @return
     */
    public static Double divided(Long dividend,Integer divisor, int scale){
    	 BigDecimal dend = new BigDecimal(dividend);
    	 BigDecimal dsor = new BigDecimal(divisor);
    	 // divided(10L, 3, 2) returns 3.33, and a divisor of 0 throws ArithmeticException.
    	 return dend.divide(dsor, scale, RoundingMode.HALF_UP).doubleValue();
    }
    
    /**
     * Returns the field after shifting now by offset: Calendar.MONTH with offset 1 in December
     * returns 0, because months count from 0.
     */
    public static int getCalendarField(int offset, int field) {
        Calendar cal = Calendar.getInstance();
        cal.add(field, offset);
        return cal.get(field);
    }
    
    /**
     * Returns current minus source in milliseconds, positive when current is later: "2020-01-02"
     * and "2020-01-01" with "yyyy-MM-dd" give 86400000 in a zone with no clock change that day.
     */
    public static long getInterval(String current,String source,String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date currTime = null, srcTime = null;
        try{
            currTime = sdf.parse(current);
            srcTime = sdf.parse(source); 
        }catch(ParseException e){
            logger.error("BaseUtils.getInterval: current:{}, source:{}, format:{}", current, source, format);
        }
        
        return (currTime.getTime() - srcTime.getTime());
    }
    
    /**
     * Keys come from getValue, so elements sharing a field value keep only the last one, and
     * failed lookups collect under the null key.
     */
    public static <K,V> Map<K,V> listToMap(List<V> list,String param){
        Map<K, V> map = new HashMap<K,V>();
        for(V v : list){
            K key = BaseUtils.<V, K>getValue(v,param);
            map.put(key, v);
        }
        return map;
    }
    
    public static String gbEncoding(final String gbString) {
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
    
    /**
     * getDeclaredField searches only the runtime class, not its superclasses; any failure is
     * printed and null returned, and the unchecked cast means a wrong V surfaces as
     * ClassCastException at the caller.
     */
    public static <T,V> V getValue(T obj,String param){
        V ret = null;
        try{
            Field field = obj.getClass().getDeclaredField(param);
            field.setAccessible(true);
            ret = (V) field.get(obj);
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    

    /**
     * Null passes through as null; otherwise longValue truncates fractions, so 3.9 gives 3.
     */
    public static Long getLong(Number num) {
        if (num == null) {
            return null;
        }
        return num.longValue();
    }

    /**
     * intValue truncates fractions and wraps longs outside the int range.
     */
    public static Integer getInt(Number num) {
        if (num == null) {
            return null;
        }
        return num.intValue();
    }

    /**
     * A missing key gives null, while a present value that is not a Number throws
     * ClassCastException.
     */
    public static Long getLong(Map<String, Object> map, String key) {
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
    
    public static void disableCache(HttpServletResponse response) {
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires", 0);
        response.addHeader("Cache-Control", "no-cache" );
        response.addHeader("Cache-Control", "no-store" );
    } 
    
    
    /**
     * Returns the UTF-16 code of the first char; an empty string throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int str2Ascii(String source){
    	char[] chars = source.toCharArray();
    	return chars[0];
    }
    
    /**
     * The cast to char keeps only the low 16 bits, so values above 65535 wrap.
     */
    public static String ascii2Str(int source){
    	return (char)source + "";
    }
    
    /**
     * Returns a "yyyy-MM-dd 00:00:00" string, not a Date, using the default time zone.
     */
    public static String getStartOfDay(Date date){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String startTimestr = df.format(date.getTime());  
        startTimestr += " 00:00:00";
        return startTimestr; 
    }
    
    /**
     * Like getStartOfDay but ends in " 23:59:59".
     */
    public static String getEndOfDay(Date date){
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
        String endTimestr = df.format(date.getTime());
        endTimestr += " 23:59:59";
        return endTimestr; 
    }
    
    /** 获得本周的第一天，周一 */  
    public static Date getFirstDayOfWeek() {   
        Calendar cal = Calendar.getInstance();
        // The week runs from Monday whatever the default locale's first day of week is.
        // Milliseconds keep the current value.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);  
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }
    
    /**
     * Maps Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to Monday 1 through Sunday
     * 7, so Wednesday, 4 in Calendar, returns 3.
     */
    public static int getDayOfWeek(Date time){
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        int dayOfWeek = 0;
        if( cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            dayOfWeek = 7;
        }else{
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayOfWeek;
    }
    
    /** 获得本周的最后一天，周日 */  
    public static Date getLastDayOfWeek() {  
        // Unlike getFirstDayOfWeek, the first day of week is not set here, so which Sunday
        // DAY_OF_WEEK picks follows the default locale, and the week is then moved forward by one;
        // milliseconds keep their current value.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.add(Calendar.WEEK_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }
    
    /**
     * Stars the four chars ending five from the end: an 11-char "13812345678" gives end 6 and
     * start 3, so indexes 3 to 6 are masked for "138****5678"; input shorter than 5 chars is
     * unchanged.
     */
    public static String maskMobile(String mobile){
        if(StringUtils.isBlank(mobile)){
            return "";
        }
        
        StringBuilder sb = new StringBuilder(mobile);
        int len = sb.length();
        int end = len - 5;
        int start = end - 3;
        for(int i = 0; i < len; ++i){
            if(i >= start && i <= end){
                sb.setCharAt(i, '*');
            }
        }
        
        return sb.toString();
    }
    
    public static boolean overlapDetect(Date srcStartTime,Date srcEndTime,Date destStartTime,Date destEndTime){
        // Shared endpoints count as overlap, so 9:00 to 10:00 and 10:00 to 11:00 return true; any
        // null argument throws NullPointerException.
        if(srcStartTime.getTime() == destStartTime.getTime() 
                || srcStartTime.getTime() == destEndTime.getTime() 
                || srcEndTime.getTime() == destStartTime.getTime()
                || srcEndTime.getTime() == destEndTime.getTime()){
            return true;
        }
        // Otherwise overlap means some endpoint of either range lies strictly inside the other,
        // which also covers one range wholly containing the other.
        if((destStartTime.after(srcStartTime) && destStartTime.before(srcEndTime))
                || (destEndTime.after(srcStartTime) && destEndTime.before(srcEndTime))
                || (srcStartTime.after(destStartTime) && srcStartTime.before(destEndTime))
                || (srcEndTime.after(destStartTime) && srcEndTime.before(destEndTime))){
            return true;
        }
        
        return false;
    }
    
    /**
     * Prints the week bounds, a sample date and its weekday, then ten random ints from 0 to 4,
     * since nextInt excludes its upper bound.
     */
    public static void main(String[] args) {
		System.out.println(BaseUtils.getFirstDayOfWeek());
		System.out.println(BaseUtils.getLastDayOfWeek());
		System.out.println(new Date(1466816400000l));
		System.out.println(BaseUtils.getDayOfWeek(new Date(1466827200000l)));
        System.out.println("--------------------");
		for(int i=0;i<10;++i){
		    System.out.println(RandomUtils.nextInt(0, 5));
		}
	}
}
