package app.codec2;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A UTCTime (YYMMDDHHMM[SS]Z or with a +hhmm/-hhmm offset) as its text. Two-digit years below 50
 * are in the 2000s, the others in the 1900s (RFC 5280).
 */
public final class TimeValue {
    public final String text;

    public TimeValue(String text) {
        this.text = text;
    }

    public Date getDate() {
        int year = Integer.parseInt(text.substring(0, 2));
        year += year < 50 ? 2000 : 1900;
        int month = Integer.parseInt(text.substring(2, 4));
        int day = Integer.parseInt(text.substring(4, 6));
        int hour = Integer.parseInt(text.substring(6, 8));
        int minute = Integer.parseInt(text.substring(8, 10));
        int pos = 10;
        int second = 0;
        if (text.length() >= 12 && Character.isDigit(text.charAt(10))) {
            second = Integer.parseInt(text.substring(10, 12));
            pos = 12;
        }
        int offsetMinutes = 0;
        if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
            offsetMinutes = Integer.parseInt(text.substring(pos + 1, pos + 3)) * 60 + Integer.parseInt(text.substring(pos + 3, pos + 5));
            if (text.charAt(pos) == '-') {
                offsetMinutes = -offsetMinutes;
            }
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.add(Calendar.MINUTE, -offsetMinutes);
        return calendar.getTime();
    }
}
