/*
 * Writes a ScaleRecord as writePair's prefix and then xNum, xDenom, yNum, yDenom as 4-byte ints,
 * the same layout FourIntWriter gives ViewScaleRecord.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ScaleRecord;

/** Writer for four-integer records. */
public class QuadIntWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        ScaleRecord record = (ScaleRecord) r;
        w.writeInt32(record.xNum);
        w.writeInt32(record.xDenom);
        w.writeInt32(record.yNum);
        w.writeInt32(record.yDenom);
        return true;
    }
}
