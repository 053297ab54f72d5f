package app.codec.registry;

import app.text.DateTimeValue;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import globalization.CalendarBase;

/**
 * The date arithmetic of a calendar whose months and days are Gregorian and whose years are counted
 * per era. The eras are given newest first; era 0 means the newest.
 */
public class CalendarData {
    public final CalendarBase calendar;
    public final EraEntry[] eras;
    public final int maxYear;

    public CalendarData(CalendarBase calendar, EraEntry[] eras) {
        this.calendar = calendar;
        this.eras = eras;
        this.maxYear = eras[0].maxEraYear;
    }

    private EraEntry eraOf(DateTimeValue time) {
        for (EraEntry entry : eras)
            if (time.ticks >= entry.ticks)
                return entry;
        throw new ArgumentOutOfRangeException("time", "Time value was out of era range.");
    }

    public int getEra(DateTimeValue time) {
        return eraOf(time).era;
    }

    public int[] getEras() {
        int[] numbers = new int[eras.length];
        for (int i = 0; i < eras.length; i++)
            numbers[i] = eras[i].era;
        return numbers;
    }

    public int getYear(DateTimeValue time) {
        return time.getYear() - eraOf(time).yearOffset;
    }

    public int getMonth(DateTimeValue time) {
        return time.getMonth();
    }

    public int getDayOfMonth(DateTimeValue time) {
        return time.getDay();
    }

    public int getDayOfWeek(DateTimeValue time) {
        return time.getDayOfWeek();
    }

    /** The Gregorian year of year in era; throws when the era is unknown or the year is outside it. */
    public int getGregorianYear(int year, int era) {
        if (era == 0)
            era = eras[0].era;
        for (EraEntry entry : eras) {
            if (entry.era == era) {
                if (year < entry.minEraYear || year > entry.maxEraYear)
                    throw new ArgumentOutOfRangeException("year", "Valid values are between " + entry.minEraYear + " and " + entry.maxEraYear + ", inclusive.");
                return year + entry.yearOffset;
            }
        }
        throw new ArgumentOutOfRangeException("era", "Era value was not valid.");
    }

    public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        return new DateTimeValue(getGregorianYear(year, era), month, day, hour, minute, second, millisecond);
    }
}
