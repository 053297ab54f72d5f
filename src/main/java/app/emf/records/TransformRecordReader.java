/*
 * Reads bounds, a 32-bit count and that many points through CodecUtils.readPointArray into a
 * PolyPolygonRecord, which is stored back in records[0].
 */
package app.emf.records;

import app.office.util.CodecUtils;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.PolyPolygonRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class TransformRecordReader extends RecordReader {
    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader binaryReader = new BinaryReader(stream);
        PolyPolygonRecord record = new PolyPolygonRecord(records[0]);
        BoundingBox bounds = new BoundingBox();
        // Bounds are four signed 32-bit values read in left, top, right, bottom order.
        bounds.left = binaryReader.readInt32();
        bounds.top = binaryReader.readInt32();
        bounds.right = binaryReader.readInt32();
        bounds.bottom = binaryReader.readInt32();
        record.bounds = bounds;
        // count is read before the points because it sets how many readPointArray consumes.
        record.count = binaryReader.readLong();
        record.points = CodecUtils.readPointArray(record.count, binaryReader);
        records[0] = record;

        return true;
    }
}
