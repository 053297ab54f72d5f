/*
 * Calendar that delegates its date field queries, date construction and leap-year test to an
 * EraCalendar built over this instance and an era table created once for the class. The minimum
 * value is the fixed meijiStart and the maximum is DateTime.MaxValue. validateMutable enforces a
 * lower bound on the helper's minimum year.
 */
package app.codec2;

public final class JapaneseCalendar extends BaseCalendar {
    public static DateTime meijiStart = new DateTime(1868, 9, 8);
    /**
     * Shared by every instance, and each instance's helper reads this same table.
     */
    public static Era[] eraTable = EraCalendar.createEras(3);
    /**
     * Built during instance initialization, when eraTable already exists because static fields are
     * set first.
     */
    public EraCalendar helper = new EraCalendar(this, eraTable);

    @Override
    public final int getYear(DateTime date) {
        return this.helper.getEra(date);
    }

    @Override
    public final int getMonth(DateTime date) {
        return this.helper.getMonth(date);
    }

    @Override
    public final int getDay(DateTime date) {
        return this.helper.getEraId(date);
    }

    @Override
    public final int getDayOfYear(DateTime date) {
        return this.helper.getDayOfWeek(date);
    }

    @Override
    public final int getDayOfWeek(DateTime date) {
        return this.helper.getDayOfMonth(date);
    }

    @Override
    public final DateTime createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        return this.helper.createDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public final boolean isLeapYear(int year, int era) {
        return this.helper.isLeapYear(year, era);
    }

    @Override
    public final void validateMutable() {
        this.checkNotReadOnly();
        // Runs only if checkNotReadOnly returns normally; it throws when helper.minYear is below
        // 2029, so 2000 fails and 2029 passes.
        if (2029 > this.helper.minYear) {
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
        }
    }

    @Override
    public final int[] getDaysToMonth() {
        return this.helper.getEraIds();
    }

    @Override
    public final DateTime getMaxValue() {
        return DateTime.MaxValue;
    }

    @Override
    public final DateTime getMinValue() {
        return meijiStart;
    }

    @Override
    public final int getDefaultBaseCalendarId() {
        return 3;
    }
}
