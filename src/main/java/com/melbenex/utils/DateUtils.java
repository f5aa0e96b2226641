/*
 * Turns Date values and second counts into display strings. Most formatters pick a
 * SimpleDateFormat pattern by comparing the time with today, yesterday and the start of the
 * current year. Each of these bounds is computed fresh from Calendar.getInstance() by snapping a
 * calendar to 00:00:00.000 or 23:59:59.999. The chosen pattern is applied with Locale.CHINA, while
 * the relative-time branches compare against the current clock instead. getTimeFormLong stands
 * apart and formats a count of seconds as minutes and seconds.
 */
package com.melbenex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期格式化工具类
 */

public class DateUtils {


    /**
     * @param date 表示时间的对象
     * @return 格式化后的结果
     */
    public static String formatDateTime(Date date) {

        long timeLong = date.getTime();

        String format = "M月d日 HH:mm";

        // Times from today are tiered: under a minute away gives a fixed label, under an hour
        // gives whole minutes, and anything else gets a part-of-day prefix on a 12-hour clock.
        if (isSameDay(timeLong)) {
            Calendar calendar = GregorianCalendar.getInstance();
            // Both checks use the absolute gap, so future times count too; a gap of 150000 ms
            // fails inOneMinute, passes inOneHour and prints 150000 / 60000 = 2 minutes.
            if (inOneMinute(timeLong, calendar.getTimeInMillis())) {
                return "刚刚";
            } else if (inOneHour(timeLong, calendar.getTimeInMillis())) {
                //一小时之内（60分钟之内）
                return String.format("%d分钟之前", Math.abs(timeLong - calendar.getTimeInMillis()) / 60000);
            } else {
                // The calendar is switched from now to the given date so that its hour can pick
                // the prefix.
                calendar.setTime(date);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Hour buckets are 18–23, 0–6, 12–17 and 7–11; the pattern uses hh, so 15:30 falls
                // in the 12–17 bucket and prints as 03:30.
                if (hour > 17) {
                    format = "晚上 hh:mm";
                } else if (hour >= 0 && hour <= 6) {
                    format = "凌晨 hh:mm";
                } else if (hour > 11 && hour <= 17) {
                    format = "下午 hh:mm";
                } else {
                    format = "上午 hh:mm";
                }
            }
        } else if (isYesterday(timeLong)) {
            format = "昨天 HH:mm";
        } else if (isSameYear(timeLong)) {
            format = "M月d日 HH:mm";
        } else {
            format = "yyyy-M-d HH:mm";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 资讯详情时间格式化
     */
    public static String formatDateForDetailsDateTime(Date date) {

        long timeLong = date.getTime();

        String format = "MM-dd HH:mm";
        String string = "";
        // For today the result is always a count of whole hours from now, with under an hour
        // raised to 1: a 90-minute gap gives 1, and 150 minutes gives 2.
        if (isSameDay(timeLong)) {
            Calendar calendar = GregorianCalendar.getInstance();
            if (Math.abs(timeLong - calendar.getTimeInMillis()) / 3600000 == 0) {
                string = "1小时之前";
            } else {
                string = String.format("%d小时之前",
                        Math.abs(timeLong - calendar.getTimeInMillis()) / 3600000);
            }
        } else if (isSameYear(timeLong)) {
            // Other days go straight to the year rule; unlike formatDateTime, this formatter has
            // no yesterday case.
            format = "MM-dd HH:mm";
            string = new SimpleDateFormat(format, Locale.CHINA).format(date);
        } else {
            format = "yyyy-MM-dd";
            string = new SimpleDateFormat(format, Locale.CHINA).format(date);
        }

        return string;
    }

    /**
     * 我的资质生成时间格式化
     */
    public static String formatDateForMainZiZhiTime(Date date) {

        long timeLong = date.getTime();

        String format = "MM-dd HH:mm";

        // Today and yesterday get a prefix on 24-hour time; other dates follow the same year rule
        // as the other formatters.
        if (isSameDay(timeLong)) {
            format = "今日HH:mm";
        } else if (isYesterday(timeLong)) {
            format = "昨日HH:mm";
        } else if (isSameYear(timeLong)) {
            format = "MM-dd HH:mm";
        } else {
            format = "yyyy-MM-dd";
        }

        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 我的关注信息时间
     */
    public static String formatDateForGuanZhuTime(Date date) {

        long timeLong = date.getTime();

        String format = "MM-dd";

        // The year is only added for dates before the current year.
        if (isSameYear(timeLong)) {
            format = "MM-dd";
        } else {
            format = "yyyy-MM-dd";
        }

        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 课程介绍时间
     */
    public static String formatDateForVideoInfoTime(Date date) {

        // Always shows full year, month and day with zero padding, however recent the date is.
        String format = "yyyy年MM月dd日";

        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    private static boolean inOneMinute(long time, long now) {
        // The gap is absolute, so 59999 ms before or after counts and 60000 ms does not.
        return Math.abs(time - now) < 1000 * 60;
    }

    private static boolean inOneHour(long time, long now) {
        return Math.abs(time - now) < 1000 * 60 * 60;
    }

    private static boolean isSameDay(long time) {
        // Two separate calendars are used because floorDay and ceilDay change the calendar passed
        // to them; both comparisons are strict.
        long todayStart = floorDay(Calendar.getInstance()).getTimeInMillis();
        long todayEnd = ceilDay(Calendar.getInstance()).getTimeInMillis();
        return (time > todayStart) && (time < todayEnd);
    }

    /**
     * Same test as isSameDay with both bounds moved back one day through Calendar.add, which
     * handles month and year rollover.
     */
    private static boolean isYesterday(long time) {
        Calendar startCal = floorDay(Calendar.getInstance());
        startCal.add(Calendar.DATE, -1);
        long yesterdayStart = startCal.getTimeInMillis();
        Calendar endCal = ceilDay(Calendar.getInstance());
        endCal.add(Calendar.DATE, -1);
        long yesterdayEnd = endCal.getTimeInMillis();
        return (time > yesterdayStart) && (time < yesterdayEnd);
    }

    /**
     * Only a lower bound is checked: any time at or after 1 January 00:00 of the current year
     * passes.
     */
    private static boolean isSameYear(long time) {
        Calendar startCal = floorDay(Calendar.getInstance());
        startCal.set(Calendar.MONTH, 0);
        startCal.set(Calendar.DATE, 1);
        long yearStart = startCal.getTimeInMillis();
        return (time >= yearStart);
    }

    /**
     * Changes and returns the calendar it is given, so callers chain it onto
     * Calendar.getInstance() and can adjust it further.
     */
    private static Calendar floorDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c;
    }

    private static Calendar ceilDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);

        return c;
    }

    // 转换当前播放时间
    public static String getTimeFormLong(long time) {
        // The input is in seconds; zero or negative gives "00:00".
        if (time <= 0) {
            return "00:00";
        }
        // For example, 605 seconds gives minute 10 and second 5, so "10:05", and 65 gives "01:05";
        // minutes are not capped, so 3600 gives "60:00".
        int minute = (int) (time / 60);
        int second = (int) (time % 60);
        if (minute >= 10) {
            if (second >= 10) {
                return String.valueOf(minute) + ":" + String.valueOf(second);
            } else {
                return String.valueOf(minute) + ":" + "0" + String.valueOf(second);
            }
        }
        if (second >= 10) {
            return "0" + String.valueOf(minute) + ":" + String.valueOf(second);
        } else {
            return "0" + String.valueOf(minute) + ":" + "0" + String.valueOf(second);
        }
    }
}
