package app.codec2;

/**
 * The Hebrew calendar, computed by ICU. Months run from Tishri (1); a leap year has 13 months,
 * Adar I being month 6 and Adar II month 7, a common year 12, Adar being month 6.
 */
public final class HebrewCalendar extends IcuCalendarSystem {
    public HebrewCalendar() {
        super(new android.icu.util.HebrewCalendar());
    }

    @Override
    public int getDefaultBaseCalendarId() {
        return 8;
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        // Seven leap years in each 19-year cycle.
        return (7 * year + 1) % 19 < 7;
    }

    @Override
    public int monthsInYear(int year) {
        return isLeapYear(year, 0) ? 13 : 12;
    }

    /** ICU numbers the months 0 (Tishri) to 12 (Elul) in every year, 5 being Adar I, which only leap years have. */
    @Override
    public int toIcuMonth(int year, int month) {
        return isLeapYear(year, 0) || month < 6 ? month - 1 : month;
    }

    @Override
    public int fromIcuMonth(int year, int icuMonth) {
        return isLeapYear(year, 0) || icuMonth < 5 ? icuMonth + 1 : icuMonth;
    }
}
