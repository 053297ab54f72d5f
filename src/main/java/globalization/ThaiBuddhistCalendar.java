package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.codec.registry.CalendarData;
import app.codec.registry.EraEntry;
import app.text.DateTimeValue;

/**
 * The Thai Buddhist calendar: Gregorian months and days, years counted 543 ahead in a single era.
 * Date parts are delegated to calendarData.
 */
public class ThaiBuddhistCalendar extends CalendarBase {
    public CalendarData calendarData;

    public ThaiBuddhistCalendar() {
        this.calendarData = new CalendarData(this, new EraEntry[] { new EraEntry(1, 1, 1, 1, -543, 544, 10542) });
    }

    /**
     * An unset maxYear (-1) is first set to 2572 on this instance. The value must lie between 99
     * and calendarData.maxYear, or ArgumentOutOfRangeException is thrown.
     */
    @Override
    public Object createCopy() {
        ThaiBuddhistCalendar cal = new ThaiBuddhistCalendar();
        if (this.maxYear == -1) {
            this.maxYear = 2572;
        }
        int year = this.maxYear;
        cal.checkNotReadOnly();
        if (year < 99 || year > cal.calendarData.maxYear) {
            throw new ArgumentOutOfRangeException("year");
        }
        cal.maxYear = year;
        return cal;
    }

    @Override
    public int[] getEras() {
        return this.calendarData.getEras();
    }

    @Override
    public int getEraCount() {
        return 1;
    }

    @Override
    public int getDayOfWeek(DateTimeValue time) {
        return this.calendarData.getDayOfWeek(time);
    }

    @Override
    public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        return this.calendarData.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public int getEra(DateTimeValue time) {
        return this.calendarData.getEra(time);
    }

    @Override
    public int getDayOfMonth(DateTimeValue time) {
        return this.calendarData.getDayOfMonth(time);
    }

    @Override
    public int getMonth(DateTimeValue time) {
        return this.calendarData.getMonth(time);
    }

    @Override
    public int getYear(DateTimeValue time) {
        return this.calendarData.getYear(time);
    }
}
