/*
 * Writes a MetricRecord: writePair's prefix, then left, top, right, bottom, width and height as
 * low-32-bit ints, then the region data through DibWriter. The position where the record begins is
 * captured before writePair. It goes to DibWriter together with record.size, right, bottom, width,
 * height and the low 16 bits of top.
 */
package app.net.codec;

import app.codec.RecordWriter;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.MetricRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with six values and a packed bitmap. */
public class TimedIntWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        long rs;
        ByteStream bs = w.getBaseStream();
        // Taking the position after writePair would give DibWriter a base shifted by whatever
        // writePair wrote.
        rs = bs.getPosition();
        writePair(r, w);

        MetricRecord record = (MetricRecord) r;

        w.writeInt32((int) (record.left & 0xffffffffL));
        w.writeInt32((int) (record.top & 0xffffffffL));
        w.writeInt32((int) (record.right & 0xffffffffL));
        w.writeInt32((int) (record.bottom & 0xffffffffL));
        w.writeInt32((int) (record.width & 0xffffffffL));
        w.writeInt32((int) (record.height & 0xffffffffL));

        // Only top's low 16 bits are passed; e.g. top 0x20001 reaches DibWriter as 1.
        DibWriter dib = new DibWriter(rs, record.size,
                record.right, record.bottom, record.width,
                record.height, (int) (record.top & 0xFFFF));
        dib.writeRecord(w, record.region);

        return true;
    }
}
