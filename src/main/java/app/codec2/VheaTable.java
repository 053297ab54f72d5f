package app.codec2;

/**
 * The vertical header ('vhea') of an sfnt font; only the count of long vertical metrics is kept.
 */
public final class VheaTable {
    public short numberOfVMetrics;

    public VheaTable(StreamReader reader) throws Exception {
        // version, then 15 shorts of ascent, descent, gap, extents, caret and reserved fields
        reader.readInt();
        for (int i = 0; i < 15; i++) {
            reader.readShort();
        }
        this.numberOfVMetrics = reader.readShort();
    }
}
