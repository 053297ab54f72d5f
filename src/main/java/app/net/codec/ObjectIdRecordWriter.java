/*
 * Serializes a record holding one 32-bit value after the common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.LongValueRecord2;
import app.graphics.core.metafile.records.RecordHeader;

public class ObjectIdRecordWriter extends RecordWriter {

    // Writes the record header followed by one unsigned 32-bit value.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        // The long value is masked to its low 32 bits, so 4294967296 would be written as 0.
        writer.writeInt32((int)(((LongValueRecord2) header).value & 0xFFFFFFFFL));
        return true;
    }
}
