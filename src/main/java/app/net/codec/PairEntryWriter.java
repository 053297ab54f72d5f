/*
 * Writes a PointRecordA as writePair's prefix plus its point, width before height, each a 4-byte
 * int; a null point fails on the first access.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PointRecordA;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with single embedded point. */
public class PairEntryWriter extends RecordWriter {

    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);

        PointRecordA record = (PointRecordA) r;
        w.writeInt32(record.point.width);
        w.writeInt32(record.point.height);

        return true;
    }
}
