package com.torvenix.cloudphone.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds of the time text in the given pattern; 0 when it is empty or does not parse.
     */
    public static long parseTime(String time, String pattern) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long toDate(String time, String pattern) {
        return parseTime(time, pattern);
    }

    public static long stringToTimestamp(String time, String pattern) {
        return parseTime(time, pattern);
    }

    /**
     * Whole days, hours, minutes and seconds from now until endTime: {d, h, m, s}. All parts are
     * negative or zero once endTime has passed.
     */
    public static long[] getRemainTime(long endTime) {
        long seconds = (endTime - System.currentTimeMillis()) / 1000;
        return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
    }

    public static long[] getTimeDiff(long endTime) {
        return getRemainTime(endTime);
    }

    public static long[] diffParts(long endTime) {
        return getRemainTime(endTime);
    }

    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
