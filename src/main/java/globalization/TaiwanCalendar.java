/*
 * Calendar whose earliest date is 1 January 1912, built on a single era entry. Date parts, eras
 * and day of week are all delegated to the CalendarData created in the constructor, while the
 * latest supported date is the DateTimeValue maximum. cloneObject carries maxYear over to a new
 * instance and checks its range.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.codec.registry.CalendarData;
import app.codec.registry.EraEntry;
import app.text.DateTimeValue;

public class TaiwanCalendar extends CalendarBase {
    /**
     * getMinSupportedDate returns this same shared object on every call, whereas
     * getMaxSupportedDate returns a fresh copy.
     */
    public static final DateTimeValue minDate = new DateTimeValue(1912, 1, 1);
    public CalendarData calendarData;

    public TaiwanCalendar() {
        this.calendarData = new CalendarData(this, new EraEntry[] { new EraEntry(1, 1912, 1, 1, 1911, 1, 8088) });
    }

    /**
     * An unset maxYear (-1) is first changed to 99 on this instance itself, so cloning modifies
     * the source. The value must lie between 99 and the clone's calendarData.maxYear, or
     * ArgumentOutOfRangeException is thrown.
     */
    @Override
    public Object cloneObject() {
        TaiwanCalendar que = new TaiwanCalendar();
        if (this.maxYear == -1) {
            this.maxYear = 99;
        }
        int readjustedYear = this.maxYear;
        que.checkNotReadOnly();
        if (readjustedYear < 99 || readjustedYear > que.calendarData.maxYear) {
            throw new ArgumentOutOfRangeException("year");
        }
        que.maxYear = readjustedYear;

        return que;
    }

    @Override
    public int[] getEras() {
        return this.calendarData.getEras();
    }

    @Override
    public DateTimeValue getMinSupportedDate() {
        return minDate;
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
    public DateTimeValue getMaxSupportedDate() {
        return DateTimeValue.MAX_VALUE.copyValue();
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
