package app.codec;

import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;

public abstract class RecordWriter {
    public abstract boolean write(RecordHeader record, BinaryWriter writer);

    // Writes the record's type and size as unsigned 32-bit values.
    public static boolean writePair(RecordHeader record, BinaryWriter writer) {
        // Masking keeps only the low 32 bits, so 0xFFFFFFFF is written as int -1.
        writer.writeInt32((int) (record.type & 0xffffffffL));
        writer.writeInt32((int) (record.size & 0xffffffffL));
        return true;
    }
}
