/*
 * Checks whether a date string or a time-of-day string lies within an inclusive range by parsing
 * all three strings with one pattern and comparing epoch milliseconds.
 */
package com.ixvirex.mjpet.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeUtils {

    public static boolean isDateInRange(String dateToCheck,String startDate,String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        Date min = null;
        Date max = null;
        // Any unparsable string prints its stack trace and makes the whole check false rather than
        // throwing; a fresh formatter per call keeps threads from sharing one.
        try {
            date = format.parse(dateToCheck) ;
            min = format.parse(startDate);
            max = format.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return date.getTime() >= min.getTime() && date.getTime() <= max.getTime();
    }

    public static boolean isTimeInRange(String timeToCheck,String startTime,String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date time = null;
        Date min = null;
        Date max = null;
        try {
            time = format.parse(timeToCheck);
            min = format.parse(startTime);
            max = format.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // Times parse onto the same base day, so the range cannot wrap midnight: with start
        // 23:00:00 and end 01:00:00, min exceeds max and every time gives false.
        return time.getTime() >= min.getTime() && time.getTime() <= max.getTime();
    }

}
