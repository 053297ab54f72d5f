package app.codec2;

/** One row of the Hijri year table: the month-length bits of a year and the Gregorian date of its first day. */
public final class IndexedZ {
    /** Bit m - 1 is set when month m has 30 days. */
    public int index;
    /** The Gregorian date of the year's first day. */
    public DateTime zData;

    public IndexedZ(int index, int year, int month, int day) {
        this.index = index;
        this.zData = new DateTime(year, month, day);
    }
}
