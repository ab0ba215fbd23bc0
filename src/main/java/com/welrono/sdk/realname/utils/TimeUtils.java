/*
 * Converts timestamps to Date objects and formatted strings, compares calendar days and parses
 * date strings, all in the device's default time zone and locale.
 */
package com.welrono.sdk.realname.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * The trailing space in this pattern carries into the output of getDateString.
     */
    private static final String DATE_TO_DAY_FORMAT = "yyyy-MM-dd ";
    private static final String DATE_TO_SECOND_FORMATE = "yyyy-MM-dd HH:mm";


    /**
     * True only for positive values; 0 and negative values count as invalid.
     */
    public static boolean checkCurTimeValid(long time) {
        if (time > 0) {
            return true;
        } else {
            return false;
        }
    }


    public static Date getData(long timeStamp) {

        // values below 1e10 are taken as seconds
        if (timeStamp < 10000000000f) {
            // For example, 1,600,000,000 becomes 1,600,000,000,000 ms; values at or above the
            // threshold are used as milliseconds unchanged.
            timeStamp = timeStamp * 1000;
        }

        return new Date(timeStamp);
    }


    public static String getDateString(long timeStamp) {
        return getStringToday(getData(timeStamp), DATE_TO_DAY_FORMAT);
    }

    /**
     * Date转String
     */
    public static String getStringToday(Date date, String format) {

        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    public static String getTimeToString(long timescp) {
        return getStringToday(getData(timescp), DATE_TO_SECOND_FORMATE);
    }


    /**
     * 获取时间差
     */
    public static long getTwoDay(long day, long noDay) {
        long da = 0;
        try {
            // Divides the millisecond gap by 86,400,000 and truncates toward zero: a 36-hour gap
            // gives 1, and a noDay earlier than day gives a negative count.
            da = (noDay - day) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
        }
        return da;
    }


    /**
     * 判断是否是一天,返回是否是一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }

        // Compares the year-month-day text, so two times one second apart across midnight count as
        // different days.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String date1Str = formatter.format(date1);
        String date2Str = formatter.format(date2);
        return date1Str.equals(date2Str);
    }

    public static Date strToDate(String str, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format);
        ParsePosition position = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing on unparseable text, and any
        // text after the parsed part is ignored.
        Date dt = df.parse(str, position);
        return dt;
    }

    public static Date strToDateMinute(String str) {
        return strToDate(str, DATE_TO_SECOND_FORMATE);
    }
}
