package app.codec2;

/**
 * One record of an sfnt font's table directory: the four-letter tag, the checksum, and the offset
 * and length of the table in the file (unsigned 32-bit values held in ints).
 */
public final class SfntTableRecord {
    public String tag;
    public int checksum;
    public int offset;
    public int length;
}
