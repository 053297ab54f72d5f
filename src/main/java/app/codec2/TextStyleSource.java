package app.codec2;

/**
 * The header of the metafile record being read: its type, its size in bytes (header included)
 * and the stream position where it ends.
 */
public final class TextStyleSource {
    public DataReader3 reader;
    public int type;
    public long size;
    public long end;

    public TextStyleSource(DataReader3 reader) {
        this.reader = reader;
    }
}
