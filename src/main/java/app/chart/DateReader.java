package app.chart;

import java.time.DateTimeException;
import java.time.LocalDateTime;

/**
 * Reads the 8-byte date of the binary records: the year (2 bytes), then month, day, hour, minute
 * and second (a byte each) and one unused byte.
 */
public class DateReader {

    public static LocalDateTime readDate(byte[] data, int offset) {
        int year = (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
        int month = data[offset + 2] & 0xFF;
        int day = data[offset + 3] & 0xFF;
        try {
            return LocalDateTime.of(year, month, day, data[offset + 4] & 0xFF, data[offset + 5] & 0xFF, data[offset + 6] & 0xFF);
        } catch (DateTimeException e) {
            // An empty or damaged date reads as none.
            return null;
        }
    }
}
