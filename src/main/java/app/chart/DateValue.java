package app.chart;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * A date and time of day to the millisecond, without a time zone, from the year 1 to 9999.
 */
public class DateValue implements Comparable<DateValue> {
    private static final LocalDateTime ORIGIN_TIME = LocalDateTime.of(1, 1, 1, 0, 0);
    /** The first instant: 1 January of the year 1. */
    public static final DateValue ORIGIN = new DateValue(1, 1, 1);
    public static final DateValue NONE = ORIGIN;
    public static final DateValue EMPTY = ORIGIN;
    public static final DateValue DEFAULT = ORIGIN;
    /** The last instant: 31 December 9999, 23:59:59.999. */
    public static final DateValue MAX_VALUE = new DateValue(LocalDateTime.of(9999, 12, 31, 23, 59, 59, 999000000));
    public static final DateValue EMPTY_DATE = MAX_VALUE;
    /** Day 0 of the spreadsheet serial numbers. */
    public static final LocalDateTime SERIAL_BASE = LocalDateTime.of(1899, 12, 30, 0, 0);
    /** Milliseconds from 1 January of the year 1 to 1 January 1970. */
    public static final long EPOCH_OFFSET_MILLIS = 62135596800000L;

    public final LocalDateTime value;

    public DateValue() {
        this(ORIGIN_TIME);
    }

    public DateValue(LocalDateTime value) {
        this.value = value.truncatedTo(ChronoUnit.MILLIS);
    }

    public DateValue(int year, int month, int day) {
        this(LocalDateTime.of(year, month, day, 0, 0));
    }

    public DateValue(int year, int month, int day, int hour, int minute, int second) {
        this(LocalDateTime.of(year, month, day, hour, minute, second));
    }

    /** The local date and time of the instant. */
    public DateValue(Date date) {
        this(LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
    }

    /** The instant millis milliseconds after 1 January of the year 1 (see normalizeMillis); the clock kind isn't kept. */
    public DateValue(long millis, long kind) {
        this(ORIGIN_TIME.plus(millis, ChronoUnit.MILLIS));
    }

    /** Milliseconds since 1 January 1970 counted from the year 1 instead. */
    public static long normalizeMillis(long millis) {
        return millis + EPOCH_OFFSET_MILLIS;
    }

    public static DateValue now() {
        return new DateValue(LocalDateTime.now());
    }

    public static DateValue currentTime() {
        return now();
    }

    public static DateValue today() {
        return new DateValue(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS));
    }

    public static DateValue defaultValue() {
        return DEFAULT;
    }

    public static boolean isLeapYear(int year) {
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /** The date of a serial number: whole days since 30 December 1899, the fraction the time of day. */
    public static DateValue fromSerial(double serial) {
        return new DateValue(SERIAL_BASE).addMillis(Math.round(serial * 86400000.0));
    }

    public int getYear() {
        return value.getYear();
    }

    public int getMonth() {
        return value.getMonthValue();
    }

    public int getDay() {
        return value.getDayOfMonth();
    }

    public int getHour() {
        return value.getHour();
    }

    public int getMinute() {
        return value.getMinute();
    }

    public int getSecond() {
        return value.getSecond();
    }

    public int getMilliseconds() {
        return value.getNano() / 1000000;
    }

    /** A part of the date by number: 0 the year, 1 the day of the year (from 1), 2 the month, 3 the day of the month. */
    public int getPart(int part) {
        switch (part) {
            case 0: return getYear();
            case 1: return value.getDayOfYear();
            case 2: return getMonth();
            default: return getDay();
        }
    }

    /** 0 for Sunday to 6 for Saturday. */
    public int getWeekday() {
        return value.getDayOfWeek().getValue() % 7;
    }

    public DateValue addMillis(double millis) {
        return new DateValue(value.plus(Math.round(millis), ChronoUnit.MILLIS));
    }

    /**
     * Moves the date by a rounding offset in milliseconds (half the shown step, as a date format
     * with fractional seconds passes it); the shorter fields shown then truncate to the rounded
     * value. A negative offset gives the last date that can be moved forward without overflow.
     */
    public DateValue roundTo(int offsetMillis) {
        return addMillis(offsetMillis);
    }

    public DateValue addMilliseconds(double millis) {
        return addMillis(millis);
    }

    public DateValue addDays(double days) {
        return addMillis(days * 86400000.0);
    }

    public DateValue addHours(int hours) {
        return new DateValue(value.plusHours(hours));
    }

    public DateValue plusDays(int days) {
        return new DateValue(value.plusDays(days));
    }

    public DateValue plusMonths(int months) {
        return new DateValue(value.plusMonths(months));
    }

    public DateValue plusYears(int years) {
        return new DateValue(value.plusYears(years));
    }

    // First, middle and last day of the period holding this date: unit 1 a day, 2 a month, any
    // other a year (the axis date units of AxisRenderer.scaleUnits).
    public DateValue startOf(int unit) {
        java.time.LocalDate day = value.toLocalDate();
        if (unit == 2) {
            day = day.withDayOfMonth(1);
        } else if (unit != 1) {
            day = day.withDayOfYear(1);
        }
        return new DateValue(day.atStartOfDay());
    }

    public DateValue endOf(int unit) {
        java.time.LocalDate day = value.toLocalDate();
        if (unit == 2) {
            day = day.withDayOfMonth(day.lengthOfMonth());
        } else if (unit != 1) {
            day = day.withDayOfYear(day.lengthOfYear());
        }
        return new DateValue(day.atStartOfDay());
    }

    public DateValue midOf(int unit) {
        DateValue start = startOf(unit);
        return start.plusDays((int) (ChronoUnit.DAYS.between(start.value, endOf(unit).value) / 2));
    }

    @Override
    public int compareTo(DateValue other) {
        return value.compareTo(other.value) < 0 ? -1 : value.equals(other.value) ? 0 : 1;
    }

    public int compare(DateValue other) {
        return compareTo(other);
    }

    public int compareDates(DateValue other) {
        return compareTo(other);
    }

    public Date toDate() {
        return Date.from(value.atZone(ZoneId.systemDefault()).toInstant());
    }

    /** The text of the date in a date pattern such as "yyyy-MM-dd". */
    public String format(String pattern) {
        return new SimpleDateFormat(pattern).format(toDate());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DateValue && value.equals(((DateValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
