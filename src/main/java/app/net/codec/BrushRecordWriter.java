/*
 * Serializes a record made of four 32-bit values and a trailing byte block, written in a fixed
 * order after the common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ByteArrayRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class BrushRecordWriter extends RecordWriter {

    // Writes the record header, four unsigned 32-bit values and the raw bytes.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        ByteArrayRecord rec = (ByteArrayRecord) header;
        // Each value keeps only its low 32 bits, so 4294967296 is written as 0.
        writer.writeInt32((int) (rec.valueOne & 0xFFFFFFFFL));
        writer.writeInt32((int) (rec.valueTwo & 0xFFFFFFFFL));
        writer.writeInt32((int) (rec.valueThree & 0xFFFFFFFFL));
        writer.writeInt32((int) (rec.valueFour & 0xFFFFFFFFL));
        // No length is written before the bytes, so the record carries exactly as many bytes as
        // the array holds.
        writer.writeBytes(rec.dataBytes);
        return true;
    }
}
