/*
 * Reads bounds, two counts and two arrays into a PenRecord2 stored back in records[0]. The flags
 * value sets how many longs go into indices, and count sets how many points go into pens.
 */
package app.emf.records;

import app.office.util.CodecUtils;
import f.g.b.yf0.dib.BoundingBox;
import app.emf.RecordReader;
import app.graphics.core.metafile.records.PenRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;

public class ClipRecordReader extends RecordReader {

    @Override
    public boolean readRecords(RecordHeader[] records, ByteStream stream) {
        BinaryReader binaryReader = new BinaryReader(stream);

        PenRecord2 record = new PenRecord2(records[0]);
        BoundingBox bounds = new BoundingBox();
        bounds.left = binaryReader.readInt32();
        bounds.top = binaryReader.readInt32();
        bounds.right = binaryReader.readInt32();
        bounds.bottom = binaryReader.readInt32();
        record.transform = bounds;
        record.flags = binaryReader.readLong();
        record.count = binaryReader.readLong();
        // The two arrays follow both counts back to back, so indices must be read before pens.
        record.indices = CodecUtils.readLongs(record.flags, binaryReader);
        record.pens = CodecUtils.readPointArray(record.count, binaryReader);
        records[0] = record;

        return true;
    }
}
