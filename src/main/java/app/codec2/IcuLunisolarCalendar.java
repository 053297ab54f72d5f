package app.codec2;

import android.icu.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A lunisolar calendar whose year rows come from an ICU Chinese-style calendar. It has one era
 * (1) and numbers its years as the Gregorian year in which they begin, unless a subclass maps eras.
 */
public abstract class IcuLunisolarCalendar extends EastAsianLunisolarCalendar {
    private final ConcurrentHashMap<Integer, int[]> rows = new ConcurrentHashMap<Integer, int[]>();
    private final Calendar prototype;
    private final DateTime minDate;
    private final DateTime maxDate;

    protected IcuLunisolarCalendar(Calendar prototype, int minYear, int maxYear) {
        this.prototype = prototype;
        this.minDate = new DateTime(newYearTicks(minYear));
        this.maxDate = new DateTime(newYearTicks(maxYear + 1) - 1L);
    }

    private long newYearTicks(int year) {
        int[] row = EastAsianLunisolarCalendar.rowOf(prototype, year);
        return new DateTime(year, row[1], row[2]).getTicksOnly();
    }

    @Override
    public final int getYearValue(int year, int index) {
        if (year < getMinYear() || year > getMaxYear()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
        }
        int[] row = rows.get(year);
        if (row == null) {
            row = EastAsianLunisolarCalendar.rowOf(prototype, year);
            rows.put(year, row);
        }
        return row[index];
    }

    @Override
    public final DateTime getMinDate() {
        return minDate;
    }

    @Override
    public final DateTime getMaxDate() {
        return maxDate;
    }

    @Override
    public final DateTime getEarliestDate() {
        return minDate;
    }

    @Override
    public final DateTime getLatestDate() {
        return maxDate;
    }

    @Override
    public int getOrdinal(DateTime time) {
        return 1;
    }

    @Override
    public int[] getLeapMonths() {
        return new int[] {1};
    }

    @Override
    public int getYearLength(int year, DateTime time) {
        return year;
    }

    @Override
    public int getDaysInMonth(int year, int era) {
        if (era != 0 && era != 1) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_InvalidEraValue");
        }
        return year;
    }
}
