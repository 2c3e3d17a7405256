package com.branerix.ln.workbench.server.web;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Date Utility methods for presenting dates and times.
 */
public class DateUtil {
    /**
     * Shared LONG date and time formatter in the JVM default locale. DateFormat is not
     * thread-safe, so it is used only inside the synchronized printDate.
     */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);

    /**
     * Prints a Date.
     * 
     * @param a_dateAndTime
     *        the date to print
     * @return a {@link String} representation of the {@link Date}.
     */
    public static synchronized String printDate(Date a_dateAndTime) {
        if (a_dateAndTime != null) {
            return DATE_FORMAT.format(a_dateAndTime);
        }

        // A null date prints as an empty string instead of failing.
        return "";
    }

    /**
     * Hidden constructor.
     */
    private DateUtil() {
        // Hidden constructor.
    }

    /**
     * Get the Locale date format.
     *
     * @param a_locale
     *
     * @return date format
     */
    public static String getLocaleDateFormat(Locale a_locale) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, a_locale);
        // The cast throws ClassCastException if the locale provider returns a DateFormat that is
        // not a SimpleDateFormat.
        String format = ((SimpleDateFormat) dateFormat).toPattern();
        int occurance = StringUtils.countMatches(format, "y");

        // Widens a two-digit year to four, e.g. the pattern M/d/yy becomes M/d/yyyy. Patterns with
        // any other number of 'y' letters are returned as they are.
        if (occurance == 2) {
            format = format.replace("yy", "yyyy");
        }

        return format;
    }

    /**
     * Get the Locale time format.
     *
     * @param a_locale
     * @param a_type
     *
     * @return time format
     */
    public static String getLocaleTimeFormat(Locale a_locale, int a_type) {
        // a_type is a DateFormat style constant such as SHORT or MEDIUM.
        DateFormat timeFormat = DateFormat.getTimeInstance(a_type, a_locale);
        return ((SimpleDateFormat) timeFormat).toPattern();
    }
}
