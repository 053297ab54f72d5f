/*
 * Serializes a record with a bounding box, a 32-bit count and a point array, written after the
 * common header.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ArrayRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.office.util.CodecUtils;

public class StretchRecordWriter extends RecordWriter {

    // Writes the record header, the bounding rectangle, the count and the points.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        ArrayRecord rec = (ArrayRecord) header;
        writer.writeInt32(rec.box.left);
        writer.writeInt32(rec.box.top);
        writer.writeInt32(rec.box.right);
        writer.writeInt32(rec.box.bottom);
        // The field named flags serves as the point count. It is written masked to 32 bits, and
        // when it is 0 no point data follows.
        writer.writeInt32((int) (rec.flags & 0xFFFFFFFFL));
        if ((rec.flags & 0xFFFFFFFFL) > 0)
            CodecUtils.writePairArray(writer, rec.points);
        return true;
    }
}
