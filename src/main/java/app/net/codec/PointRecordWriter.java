/*
 * Serializes a record with a single point stored as a size pair, written after the common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.OriginRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class PointRecordWriter extends RecordWriter {

    // Writes the record header followed by two 32-bit values.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        SizeS s = ((OriginRecord) header).origin;
        // Width is written before height, each as a signed 32-bit value, 8 payload bytes in all.
        writer.writeInt32(s.width);
        writer.writeInt32(s.height);
        return true;
    }
}
