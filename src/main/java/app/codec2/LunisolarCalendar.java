/*
 * Supplies a fixed per-year table and date limits to an East Asian lunisolar base calendar, for
 * years 1960 through 2049. A static block builds the era table, both bounds and the table once per
 * class load. Each instance wraps the shared era table in its own EraCalendar engine. getYearValue
 * reads the table directly, while getOrdinal, getLeapMonths, getYearLength and getDaysInMonth hand
 * their work to that engine. The earliest and latest getters return the same static bounds as
 * getMinDate and getMaxDate.
 */
package app.codec2;

public final class LunisolarCalendar extends EastAsianLunisolarCalendar {
    /**
     * Shared by every instance and built with 14 eras, the same count getSizeOfTable reports.
     */
    public static Era[] s_eraTable;
    public static DateTime minDate;
    public static DateTime s_maxDate;
    /**
     * Holds one row per year from getMinYear upward, so the row index is the year minus 1960. Each
     * row has four ints, and getYearValue returns one of them by index.
     */
    public static int[][] bytes;
    public EraCalendar engine;

    static {
        LunisolarCalendar.s_eraTable = EraCalendar.createEras(14);
        LunisolarCalendar.minDate = new DateTime(1960, 1, 28);
        // The upper bound is the tick count of the last listed millisecond plus 9999 more ticks,
        // so it lies 9999 ticks past that millisecond's start.
        LunisolarCalendar.s_maxDate = new DateTime(new DateTime(2050, 1, 22, 23, 59, 59, 999).getTicksOnly() + 9999L);
        LunisolarCalendar.bytes = new int[][]{new int[]{6, 1, 28, 44368}, new int[]{0, 2, 15, 43856}, new int[]{0, 2, 5, 19808}, new int[]{4, 1, 25, 42352}, new int[]{0, 2, 13, 42352}, new int[]{0, 2, 2, 21104}, new int[]{3, 1, 22, 26928}, new int[]{0, 2, 9, 55632}, new int[]{7, 1, 30, 27304}, new int[]{0, 2, 17, 22176}, new int[]{0, 2, 6, 39632}, new int[]{5, 1, 27, 19176}, new int[]{0, 2, 15, 19168}, new int[]{0, 2, 3, 42208}, new int[]{4, 1, 23, 53864}, new int[]{0, 2, 11, 53840}, new int[]{8, 1, 31, 54600}, new int[]{0, 2, 18, 46400}, new int[]{0, 2, 7, 54944}, new int[]{6, 1, 28, 38608}, new int[]{0, 2, 16, 38320}, new int[]{0, 2, 5, 18864}, new int[]{4, 1, 25, 42200}, new int[]{0, 2, 13, 42160}, new int[]{10, 2, 2, 45656}, new int[]{0, 2, 20, 27216}, new int[]{0, 2, 9, 27968}, new int[]{6, 1, 29, 46504}, new int[]{0, 2, 18, 11104}, new int[]{0, 2, 6, 38320}, new int[]{5, 1, 27, 18872}, new int[]{0, 2, 15, 18800}, new int[]{0, 2, 4, 25776}, new int[]{3, 1, 23, 27216}, new int[]{0, 2, 10, 59984}, new int[]{8, 1, 31, 27976}, new int[]{0, 2, 19, 23248}, new int[]{0, 2, 8, 11104}, new int[]{5, 1, 28, 37744}, new int[]{0, 2, 16, 37600}, new int[]{0, 2, 5, 51552}, new int[]{4, 1, 24, 58536}, new int[]{0, 2, 12, 54432}, new int[]{0, 2, 1, 55888}, new int[]{2, 1, 22, 23208}, new int[]{0, 2, 9, 22208}, new int[]{7, 1, 29, 43736}, new int[]{0, 2, 18, 9680}, new int[]{0, 2, 7, 37584}, new int[]{5, 1, 26, 51544}, new int[]{0, 2, 14, 43344}, new int[]{0, 2, 3, 46240}, new int[]{3, 1, 23, 47696}, new int[]{0, 2, 10, 46416}, new int[]{9, 1, 31, 21928}, new int[]{0, 2, 19, 19360}, new int[]{0, 2, 8, 42416}, new int[]{5, 1, 28, 21176}, new int[]{0, 2, 16, 21168}, new int[]{0, 2, 5, 43344}, new int[]{4, 1, 25, 46248}, new int[]{0, 2, 12, 27296}, new int[]{0, 2, 1, 44368}, new int[]{2, 1, 22, 21928}, new int[]{0, 2, 10, 19296}, new int[]{6, 1, 29, 42352}, new int[]{0, 2, 17, 42352}, new int[]{0, 2, 7, 21104}, new int[]{5, 1, 27, 26928}, new int[]{0, 2, 13, 55600}, new int[]{0, 2, 3, 23200}, new int[]{3, 1, 23, 43856}, new int[]{0, 2, 11, 38608}, new int[]{11, 1, 31, 19176}, new int[]{0, 2, 19, 19168}, new int[]{0, 2, 8, 42192}, new int[]{6, 1, 28, 53864}, new int[]{0, 2, 15, 53840}, new int[]{0, 2, 4, 54560}, new int[]{5, 1, 24, 55968}, new int[]{0, 2, 12, 46752}, new int[]{0, 2, 1, 38608}, new int[]{2, 1, 22, 19160}, new int[]{0, 2, 10, 18864}, new int[]{7, 1, 30, 42168}, new int[]{0, 2, 17, 42160}, new int[]{0, 2, 6, 45648}, new int[]{5, 1, 26, 46376}, new int[]{0, 2, 14, 27968}, new int[]{0, 2, 2, 44448}};
    }

    public LunisolarCalendar() {
        // The engine is given this calendar as well as the era table, and every delegating
        // override below goes through this one engine.
        this.engine = new EraCalendar(this, LunisolarCalendar.s_eraTable);
    }

    @Override
    public final int getMinYear() {
        return 1960;
    }

    @Override
    public final int getMaxYear() {
        return 2049;
    }

    @Override
    public final int getCycleCount() {
        return 3;
    }

    @Override
    public final int getSizeOfTable() {
        return 14;
    }

    @Override
    public final int getYearValue(final int year, final int index) {
        // Years outside 1960..2049 fail before any indexing. The index is not checked here, so a
        // value outside 0..3 ends in ArrayIndexOutOfBoundsException.
        if (year < this.getMinYear() || year > this.getMaxYear()) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
        }
        // Example: year 1961 with index 2 reads bytes[1][2], which is 15.
        return LunisolarCalendar.bytes[year - this.getMinYear()][index];
    }

    @Override
    public final DateTime getMaxDate() {
        return LunisolarCalendar.s_maxDate;
    }

    @Override
    public final DateTime getMinDate() {
        return LunisolarCalendar.minDate;
    }

    @Override
    public final int getOrdinal(final DateTime time) {
        // This override and getLeapMonths, getYearLength and getDaysInMonth return the engine's
        // answer unchanged, so their ranges and failures are the engine's.
        return this.engine.getEraId(time);
    }

    @Override
    public final int[] getLeapMonths() {
        return this.engine.getEraIds();
    }

    @Override
    public final DateTime getLatestDate() {
        // Returns the shared static instance, with no copy made here.
        return this.getMaxDate();
    }

    @Override
    public final DateTime getEarliestDate() {
        return this.getMinDate();
    }

    @Override
    public final int getYearLength(final int year, final DateTime time) {
        return this.engine.getYearOfEra(year, time);
    }

    @Override
    public final int getDaysInMonth(final int year, final int month) {
        return this.engine.getAbsoluteYear(year, month);
    }

}
