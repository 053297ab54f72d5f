/*
 * Serializes a record carrying a single 32-bit offset after the common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.OffsetRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class HandleRecordWriter extends RecordWriter {

    // Writes the record header followed by one unsigned 32-bit value.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        OffsetRecord rec = (OffsetRecord) header;
        // Masking keeps the low 32 bits, so an offset of 4294967295 goes out as FF FF FF FF.
        writer.writeInt32((int) (rec.offset5 & 0xFFFFFFFFL));
        return true;
    }
}
