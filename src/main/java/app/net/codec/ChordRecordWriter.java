/*
 * Serializes a record holding a bounding rectangle and two points, each value written as a signed
 * 32-bit integer after the common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PairRecordA;
import app.graphics.core.metafile.records.RecordHeader;

public class ChordRecordWriter extends RecordWriter {

    // Writes the record header, the bounding rectangle and two points.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        PairRecordA rec = (PairRecordA) header;
        writer.writeInt32(rec.bounds.left);
        writer.writeInt32(rec.bounds.top);
        writer.writeInt32(rec.bounds.right);
        writer.writeInt32(rec.bounds.bottom);
        // For each point, width is written before height, and pointA comes before pointB, giving
        // 32 payload bytes in all.
        writer.writeInt32(rec.pointA.width);
        writer.writeInt32(rec.pointA.height);
        writer.writeInt32(rec.pointB.width);
        writer.writeInt32(rec.pointB.height);
        return true;
    }
}
