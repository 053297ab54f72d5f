package app.chart;

/**
 * The body of record 0x0802 of a sheet: its 14-byte header, a name and 2 option bytes, kept from
 * reading for writing back.
 */
public class ArrayFormula {
    public byte[] header;
    public String name;
    public int options;
}
