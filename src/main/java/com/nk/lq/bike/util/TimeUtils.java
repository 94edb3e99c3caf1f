/*
 * Small helpers for showing durations and dates and for finding the start of a day.
 */
package com.nk.lq.bike.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Examples: 45 gives 45 minutes and 125 gives 2 hours 5 minutes. From 1440 up only whole days
     * remain, so 2000 gives 1 day.
     */
    public static String formatDuration(int minutes){
        if (minutes<60){
            return minutes+"分钟";
        }else if (minutes<1440){
            int hours=minutes/60;
           return hours+"小时"+minutes%60+"分钟";
        }else {
            int days=minutes/1440;
            return days+"天";
        }
    }

    /**
     * Uses the device's default time zone and locale, unlike startOfDay.
     */
    public static String formatDate(long timeStamp,String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        return f.format(new Date(timeStamp));
    }

    public static long startOfDay(long time, String timeZone) {
        Calendar calendar;
        // An empty or null zone falls back to GMT+8, and an unrecognised ID makes TimeZone fall
        // back to GMT. The result is midnight of the same date in that zone.
        if (TextUtils.isEmpty(timeZone)) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        } else {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        }
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
