/*
 * Serializes a polygon-style record: after the header from writePair it writes the bounds as four
 * signed 32-bit values, then the point count, then the points.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PolyPolygonRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.office.util.CodecUtils;

public class BitmapRecordWriter extends RecordWriter {

    // Writes the record header, the bounding rectangle, the count and the points.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        PolyPolygonRecord rec = (PolyPolygonRecord) header;
        writer.writeInt32(rec.bounds.left);
        writer.writeInt32(rec.bounds.top);
        writer.writeInt32(rec.bounds.right);
        writer.writeInt32(rec.bounds.bottom);
        // The count is masked to its low 32 bits, so a stored 4294967295 goes out as FF FF FF FF.
        // When the count is 0, no point data follows.
        writer.writeInt32((int) (rec.count & 0xFFFFFFFFL));
        if ((rec.count & 0xFFFFFFFFL) > 0)
            CodecUtils.writeHandlePairs(writer, rec.points);
        return true;
    }
}
