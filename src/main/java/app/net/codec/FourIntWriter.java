/*
 * Writes a ViewScaleRecord as writePair's prefix followed by xNum, xDenom, yNum and yDenom, each a
 * 4-byte int, with the x pair before the y pair.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.ViewScaleRecord;

/** Writer for four-integer records. */
public class FourIntWriter extends RecordWriter {

    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        ViewScaleRecord record = (ViewScaleRecord) r;
        w.writeInt32(record.xNum);
        w.writeInt32(record.xDenom);
        w.writeInt32(record.yNum);
        w.writeInt32(record.yDenom);
        return true;
    }
}
