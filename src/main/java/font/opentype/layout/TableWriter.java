package font.opentype.layout;

import app.registry.ObjectConverter;

public class TableWriter {
    /**
     * Writes the index structure at the given offset.
     * <p>
     * Layout:
     * <blockquote><pre>
     * glyphCount - u16 (2 bytes)
     * entry size - 1 byte                     (only when glyphCount &gt; 0)
     * entry offsets - (glyphCount + 1) values, entry size bytes each
     * data bytes
     * </pre></blockquote>
     */
    public final void write(SegmentData data, long offset) {
        guard.writer.seek(offset, 0);

        // The count goes out big-endian in two bytes. For example, 300 is written as 0x01 0x2C.
        int count = ObjectConverter.toUInt16(data.glyphCount, 9);
        guard.writer.writeByte((byte) (ObjectConverter.toUInt16(count, 8) >> 8));
        guard.writer.writeByte(ObjectConverter.toByte(count, 8));

        // An empty index is just the two count bytes, with no size byte or offsets.
        if (data.glyphCount > 0) {
            guard.writer.writeByte(data.format);

            // The loop is inclusive, writing glyphCount + 1 offsets. The extra one marks where the
            // data ends.
            for (int i = 0; i <= data.glyphCount; i++) {
                // The format byte also gives each offset's width in bytes.
                int entrySize = ObjectConverter.toInt32(data.format, 6);
                int value = data.offsets[i];
                // each offset is written big-endian in entrySize bytes
                for (int shift = entrySize - 1; shift >= 0; shift--)
                    guard.writer.writeByte((byte) (value >> shift * 8));
            }

            // Data bytes follow the offsets unchanged.
            for (int i = 0; i < data.data.length; i++)
                guard.writer.writeByte(data.data[i]);
        }
    }

    /**
     * Every write goes through the guard's writer.
     */
    public FlushGuard guard;

    public TableWriter(FlushGuard guard) {
        this.guard = guard;
    }
}
