package app.codec2;

/** One era of an era-based calendar: its id, the ticks it starts at, and its year offset and year range. */
public final class Era {
    public int eraId;
    public long startTicks;
    /** Gregorian year = era year + yearOffset. */
    public int yearOffset;
    public int minYear;
    public int maxYear;

    public Era(int eraId, long startTicks, int yearOffset, int minYear, int maxYear) {
        this.eraId = eraId;
        this.startTicks = startTicks;
        this.yearOffset = yearOffset;
        this.minYear = minYear;
        this.maxYear = maxYear;
    }
}
