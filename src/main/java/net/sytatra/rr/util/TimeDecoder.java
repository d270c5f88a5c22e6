/*
 * Formats a trimmed millisecond epoch string with Date.toString; non-numeric text throws
 * NumberFormatException.
 */
package net.sytatra.rr.util;

import java.util.Date;

public class TimeDecoder {

    public static String Decode(String time) {
        String trim = time.trim();
        long t = Long.parseLong(trim);
        Date date = new Date(t);
        return date.toString();
    }
}
