package app.codec2;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;

/**
 * A calendar of one era whose arithmetic is done by an ICU calendar: dates go to and from ICU
 * through the Julian day number, so no time zone takes part. Months are numbered from 1.
 */
public abstract class IcuCalendarSystem extends BaseCalendar {
    public final Calendar prototype;

    protected IcuCalendarSystem(Calendar prototype) {
        this.prototype = prototype;
        this.prototype.setTimeZone(TimeZone.GMT_ZONE);
    }

    /** The ICU calendar set to the day of the given ticks. */
    public final Calendar at(long ticks) {
        Calendar cal = (Calendar) prototype.clone();
        cal.clear();
        cal.set(Calendar.JULIAN_DAY, (int) (ticks / EastAsianLunisolarCalendar.TICKS_PER_DAY) + EastAsianLunisolarCalendar.JULIAN_DAY_OF_TICK_ZERO);
        return cal;
    }

    /** The ICU month (0-based) of a month number of this calendar. */
    public int toIcuMonth(int year, int month) {
        return month - 1;
    }

    /** The month number of this calendar for an ICU month (0-based). */
    public int fromIcuMonth(int year, int icuMonth) {
        return icuMonth + 1;
    }

    public int monthsInYear(int year) {
        return 12;
    }

    @Override
    public int getYear(DateTime time) {
        return at(time.getTicksOnly()).get(Calendar.EXTENDED_YEAR);
    }

    @Override
    public int getMonth(DateTime time) {
        Calendar cal = at(time.getTicksOnly());
        return fromIcuMonth(cal.get(Calendar.EXTENDED_YEAR), cal.get(Calendar.MONTH));
    }

    @Override
    public int getDay(DateTime time) {
        return 1;
    }

    @Override
    public int getDayOfYear(DateTime time) {
        return (int) ((time.getTicksOnly() / EastAsianLunisolarCalendar.TICKS_PER_DAY + 1L) % 7L);
    }

    @Override
    public int getDayOfWeek(DateTime time) {
        return at(time.getTicksOnly()).get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int[] getDaysToMonth() {
        return new int[] {1};
    }

    @Override
    public DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        if (era != 0 && era != 1) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_InvalidEraValue");
        }
        if (year < 1 || month < 1 || month > monthsInYear(year)) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_BadYearMonthDay");
        }
        Calendar cal = (Calendar) prototype.clone();
        cal.clear();
        cal.set(Calendar.EXTENDED_YEAR, year);
        cal.set(Calendar.MONTH, toIcuMonth(year, month));
        if (day < 1 || day > cal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Day");
        }
        cal.set(Calendar.DAY_OF_MONTH, day);
        long days = cal.get(Calendar.JULIAN_DAY) - EastAsianLunisolarCalendar.JULIAN_DAY_OF_TICK_ZERO;
        long ticks = days * EastAsianLunisolarCalendar.TICKS_PER_DAY + BaseCalendar.toTicks(hour, minute, second, millisecond);
        if (ticks < getMinValue().getTicksOnly() || ticks > getMaxValue().getTicksOnly()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_CalendarRange");
        }
        return new DateTime(ticks);
    }
}
