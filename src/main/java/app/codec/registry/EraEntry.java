package app.codec.registry;

import app.text.DateTimeValue;

/**
 * One era of a calendar that counts Gregorian years from another start: the era number, the
 * Gregorian date it begins on, the offset from its years to Gregorian ones, and its first and last
 * year.
 */
public class EraEntry {
    public final int era;
    public final long ticks;
    public final int yearOffset;
    public final int minEraYear;
    public final int maxEraYear;

    public EraEntry(int era, int startYear, int startMonth, int startDay, int yearOffset, int minEraYear, int maxEraYear) {
        this.era = era;
        this.ticks = DateTimeValue.dateToTicks(startYear, startMonth, startDay);
        this.yearOffset = yearOffset;
        this.minEraYear = minEraYear;
        this.maxEraYear = maxEraYear;
    }
}
