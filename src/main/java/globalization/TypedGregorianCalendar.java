/*
 * Gregorian-style calendar tagged with a type number from 1 to 12, with a single era (1) and the
 * full DateTimeValue range. Year, month and day are read from the tick count through
 * DateTimeValue.getDatePart. cloneObject copies the type and carries maxYear over after checking
 * its range.
 */
package globalization;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.text.DateTimeValue;

public class TypedGregorianCalendar extends CalendarBase {

    public int calendarType;

    public TypedGregorianCalendar(int type) {
        if (type < 1 || type > 12) {
            throw new ArgumentOutOfRangeException("type");
        }
        this.calendarType = type;
    }

    @Override
    public int[] getEras() {
        return new int[] { 1 };
    }

    @Override
    public DateTimeValue getMinSupportedDate() {
        return DateTimeValue.MIN_VALUE.copyValue();
    }

    @Override
    public int getEraCount() {
        return 1;
    }

    @Override
    public int getDayOfWeek(DateTimeValue time) {
        // The cast to int happens before % 7. For example, any tick count below the divisor gives
        // (1 + 0) % 7 = 1.
        return (int)(1L + time.getTicks() / 864000000000L) % 7;
    }

    @Override
    public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        // Both 0 and 1 are accepted as the single era; any other era throws.
        if ((era == 0) || (era == 1)) {
            return new DateTimeValue(year, month, day, hour, minute, second, millisecond);
        }
        throw new ArgumentOutOfRangeException("era");
    }

    @Override
    public int getEra(DateTimeValue time) {
        return 1;
    }

    @Override
    public DateTimeValue getMaxSupportedDate() {
        return DateTimeValue.MAX_VALUE.copyValue();
    }

    @Override
    public int getDayOfMonth(DateTimeValue time) {
        return DateTimeValue.getDatePart(time.getTicks(), 3);
    }

    @Override
    public int getMonth(DateTimeValue time) {
        return DateTimeValue.getDatePart(time.getTicks(), 2);
    }

    @Override
    public int getYear(DateTimeValue time) {
        return DateTimeValue.getDatePart(time.getTicks(), 0);
    }

    @Override
    public Object cloneObject() {
        CalendarBase cb = new TypedGregorianCalendar(this.calendarType);
        // An unset maxYear (-1) becomes 2029 on this source instance. The value must then lie in
        // 99..9999, or ArgumentOutOfRangeException is thrown.
        if (this.maxYear == -1) {
            this.maxYear = 2029;
        }
        int year = this.maxYear;
        cb.checkNotReadOnly();
        if (year < 99 || year > 9999) {
            throw new ArgumentOutOfRangeException("year");
        }
        cb.maxYear = year;
        return cb;
    }
}
