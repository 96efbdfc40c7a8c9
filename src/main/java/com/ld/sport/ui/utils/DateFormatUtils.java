package com.ld.sport.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    /** The date and time format shown in every language. */
    public static SimpleDateFormat getSimpleDateFormat5toAll() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /** time, in milliseconds, as format writes it in timeZone. */
    public static String getTimeZoneTime(long time, String timeZone, SimpleDateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(time));
    }
}
