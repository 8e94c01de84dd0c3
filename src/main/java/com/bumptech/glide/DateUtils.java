/*
 * Counts calendar days between two instants in the default time zone by truncating both to local
 * midnight and then stepping forward.
 */
package com.bumptech.glide;

import java.util.Calendar;

/**
 * Date arithmetic for the widget's relative dates.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * Number of calendar days (local time zone) from startMillis to endMillis; a time yesterday
     * evening and one this morning are 1 day apart.
     */
    public static long daysBetween(long startMillis, long endMillis) {
        Calendar start = startOfDay(startMillis);
        Calendar end = startOfDay(endMillis);
        long days = 0;
        // Steps one day at a time, so the count stays exact across daylight-saving changes; an end
        // on or before the start's day gives 0, never a negative.
        while (start.before(end)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
