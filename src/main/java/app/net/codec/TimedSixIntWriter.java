/*
 * Writes a LongRectRecord: writePair's prefix, then left, top, right, bottom, xDest and yDest as
 * low-32-bit ints, then the brush data via DibWriter. DibWriter gets the record's starting
 * position, record.size, right, bottom, xDest, yDest and the low 16 bits of top. This ties those
 * written fields to the trailing data.
 */
package app.net.codec;

import app.codec.RecordWriter;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.LongRectRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with six values and a packed bitmap. */
public class TimedSixIntWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        long rs;
        ByteStream bs = w.getBaseStream();
        // Captured before writePair so the base passed on is where this record starts.
        rs = bs.getPosition();
        writePair(r, w);

        LongRectRecord record = (LongRectRecord) r;
        w.writeInt32((int) (record.left & 0xffffffffL));
        w.writeInt32((int) (record.top & 0xffffffffL));
        w.writeInt32((int) (record.right & 0xffffffffL));
        w.writeInt32((int) (record.bottom & 0xffffffffL));
        w.writeInt32((int) (record.xDest & 0xffffffffL));
        w.writeInt32((int) (record.yDest & 0xffffffffL));

        DibWriter dib = new DibWriter(rs, record.size,
                record.right, record.bottom, record.xDest,
                record.yDest, (int) (record.top & 0xFFFF));
        dib.writeRecord(w, record.brush);

        return true;
    }
}
