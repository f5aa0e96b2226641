/*
 * Turns a Date into a short Chinese phrase saying how long ago it was. The gap is measured from
 * the current device time plus an optional offset cached under "timeDiff", and the unit is picked
 * by range: just now, hours, days, weeks, months or years.
 */
package com.melbenex.utils;

import com.melbenex.application.FZApplication;

import java.util.Date;

/**
 * 相对时间差工具类
 */
public class RelativeDateUtil {
    private static final String ONE_MINUTE_AGO = "分钟前";

    private static final String ONE_HOUR_AGO = "小时前";

    private static final String ONE_DAY_AGO = "天前";

    private static final String ONE_WEEK_AGO = "周前";

    private static final String ONE_MONTH_AGO = "个月前";

    private static final String ONE_YEAR_AGO = "年前";

    private static final String ONE_GG = "刚刚";

    private static final long ONE_MINUTE = 60000L;

    private static final long ONE_HOUR = 3600000L;

    private static final long ONE_DAY = 86400000L;

    /**
     * 将日期格式化为相对当前时间的描述
     */
    public static String format(Date date) {
        // A cached timeDiff is unboxed to long and added to the gap; when nothing is cached the
        // gap is used as is.
        Object timeDiff = ACache.get(FZApplication.getContext()).getAsObject("timeDiff");
        long diff = 0;
        if (timeDiff == null) {
            diff = 0;
        } else {
            diff = (long)timeDiff;
        }
        long delta = (new Date().getTime() - date.getTime()) + diff;

        String mms;
        // Anything under one hour, including dates in the future, reads as just now. For example,
        // 9,000,000 ms truncates to 2 hours and gives 2小时前.
        if (delta < 1L * ONE_HOUR) {
            mms = ONE_GG;
        } else if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            mms = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else if (delta < 7L * ONE_DAY) {
            long days = toDays(delta);
            mms = (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        } else if (delta < 30L * ONE_DAY) {
            // From 7 to 29 days the whole-day count is divided by 7, so 20 days gives 2周前.
            long weeks = toDays(delta) / 7;
            mms = weeks  + ONE_WEEK_AGO;
        } else if (delta < 12 * 30L * ONE_DAY) {
            long months = toMonths(delta);
            mms = (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else if (delta < 30 * 365L * ONE_DAY) {
            long months = toMonths(delta);
            // From 360 days up to 30 years the month count is divided by 12, so 400 days gives 13
            // months and 1年前; larger gaps fall back to just now.
            mms = (months / 12) + ONE_YEAR_AGO;
        } else {
            mms = ONE_GG;
        }

        return mms;
    }


    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

}
