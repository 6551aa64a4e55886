package com.soltavex.icbridge.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the server: "yyyy-MM-dd HH:mm:ss" or ISO-8601 "yyyy-MM-dd'T'HH:mm:ss" with optional
 * fraction and zone. Texts for the screen show the wall time as written by the server.
 */
public class DateUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** e.g. "18 December 2026"; the input itself when it is not a date. */
    public static String getFullDate(String dateTime) {
        return format(dateTime, "d MMMM yyyy");
    }

    /** e.g. "18 December 2026 14:05"; the input itself when it is not a date. */
    public static String getFullDateTime(String dateTime) {
        return format(dateTime, "d MMMM yyyy HH:mm");
    }

    /** Short month name of a 1-based month: 1 gives "Jan". */
    public static String getMonth(int month) {
        return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month - 1];
    }

    /** Epoch millis of a server date; local time when it has no zone, 0 when it can't be read. */
    public static long convertISOtoDate(String iso) {
        try {
            String zone = iso.length() > 19 ? iso.substring(19).replaceFirst("^\\.\\d+", "") : "";
            SimpleDateFormat parser = new SimpleDateFormat(SERVER_FORMAT, Locale.US);
            parser.setLenient(false);
            if (zone.equals("Z")) {
                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else if (zone.matches("[+-]\\d{2}(:?\\d{2})?")) {
                parser.setTimeZone(TimeZone.getTimeZone("GMT" + zone));
            } else if (!zone.isEmpty()) {
                return 0;
            }
            return parser.parse(iso.substring(0, 19).replace('T', ' ')).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    public static long getMinutesFromMillis(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat(SERVER_FORMAT, Locale.US).format(new Date());
    }

    private static String format(String dateTime, String pattern) {
        if (dateTime == null) {
            return null;
        }
        try {
            String text = dateTime.replace('T', ' ');
            SimpleDateFormat parser = new SimpleDateFormat(text.length() > 10 ? SERVER_FORMAT : "yyyy-MM-dd", Locale.US);
            parser.setLenient(false);
            Date date = parser.parse(text.length() > 19 ? text.substring(0, 19) : text);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
