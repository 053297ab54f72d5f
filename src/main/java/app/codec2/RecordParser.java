package app.codec2;

/**
 * Iterates and parses a meta file record structure as a loop.
 */
public abstract class RecordParser extends BaseParser {
    public DataReader3 input;

    public TextStyleSource tableRecord;
    /** Set by a subclass once it has seen the records it needs. */
    public boolean finished;
    /** Raster operations of bitmaps are emulated instead of the bitmap being drawn plainly. */
    public boolean deferred;

    /**
     * @param metafile The meta file to read.
     * @param context The context for reading the meta file.
     */
    public RecordParser(final Metafile metafile, final RenderOptions context) {
        super(metafile, context);
    }

    public abstract void cleanup() throws Exception;

    @Override
    public final Brush render() throws Exception {
        final Metafile source = metafile;
        final ByteStream2 stream = source.stream;
        // Reading starts at the metafile's streamLength offset.
        stream.setPosition(source.streamLength);
        final DataReader3 reader = input = new DataReader3(stream);
        tableRecord = new TextStyleSource(reader);
        beforeRecords();
        try {
            // Each pass needs room for an 8-byte header (two ints). The loop stops only when a
            // stop is requested and finished is also set.
            while (stream.getPosition() < stream.getLength() && (!options.failed || !finished)
                    && stream.getPosition() + 8L <= stream.getLength()) {
                // Record header: type, then size.
                final TextStyleSource record = tableRecord;
                final long start = record.reader.stream.getPosition();
                record.type = record.reader.readInt();
                // The size is read as an unsigned 32-bit value, so a negative int cannot move end
                // before start.
                record.end = start + (record.size = record.reader.readInt() & 0xffffffffL);
                // A size below 8, type 0 or type 14 ends the loop without reading that record.
                if (tableRecord.size < 8L || tableRecord.type == 0 || tableRecord.type == 14) {
                    break;
                }
                readRecord();
                // Moves the stream to the end of the record.
                final TextStyleSource current = tableRecord;
                // Seeks to the record end so readRecord may leave the stream anywhere inside the
                // record.
                current.reader.stream.setPosition(current.end);
            }
            return buildResult();
        } finally {
            // Runs after any failure in the loop or in buildResult, but not when beforeRecords
            // throws.
            cleanup();
        }
    }

    /**
     * Called before any record is read.
     *
     * @exception Exception An exception occurred during initialization.
     */
    public abstract void beforeRecords() throws Exception;

    /**
     * Builds the result once the records have been read.
     *
     * @return The parse result.
     * @exception Exception An exception occurred during file parsing.
     */
    public abstract Brush buildResult() throws Exception;

    public abstract void readRecord() throws Exception;
}
