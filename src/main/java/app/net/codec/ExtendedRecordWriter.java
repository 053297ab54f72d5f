/*
 * Writes a BitBltRecord3: writePair's prefix, the bounds rectangle, destination and source
 * coordinates, and the bitmap-info and bits offset/size pairs. Then come usage, the converted
 * raster operation and the destination extent, and the source bitmap is handed to DibWriter. The
 * stream position at the record's start is captured first and given to DibWriter with record.size
 * and the four offset/size values, so those header fields and the bitmap data are produced by two
 * cooperating steps.
 */
package app.net.codec;

import app.codec.RecordWriter;
import imaging.dib.DibWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.BitBltRecord3;
import app.graphics.core.metafile.records.RecordHeader;
import font.charset.CharsetIndexTable;

/** Writer for records with a rectangle, transfer values and a packed bitmap. */
public class ExtendedRecordWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        long rs;
        ByteStream bs = w.getBaseStream();
        // Read before writePair so DibWriter sees where this record begins, not where its body
        // starts; moving it below writePair would shift that base.
        rs = bs.getPosition();
        writePair(r, w);

        BitBltRecord3 record = (BitBltRecord3) r;

        BoundingBox box = record.bounds;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);

        w.writeInt32(record.xDest);
        w.writeInt32(record.yDest);
        w.writeInt32(record.xSrc);
        w.writeInt32(record.ySrc);
        w.writeInt32(record.cxSrc);
        w.writeInt32(record.cySrc);

        long l = record.offBmiSrc & 0xffffffffL;
        w.writeInt32((int) l);
        l = record.cbBmiSrc & 0xffffffffL;
        w.writeInt32((int) l);

        l = record.offBitsSrc & 0xffffffffL;
        w.writeInt32((int) l);
        l = record.cbBitsSrc & 0xffffffffL;
        w.writeInt32((int) l);

        l = record.usageSrc & 0xffffffffL;
        w.writeInt32((int) l);

        // rasterOp is not written directly; the int returned by CharsetIndexTable.toCode for it is
        // what goes out.
        l = CharsetIndexTable.toCode(record.rasterOp) & 0xffffffffL;
        w.writeInt32((int) l);

        w.writeInt32(record.cxDest);
        w.writeInt32(record.cyDest);

        // Only the low 16 bits of usageSrc reach DibWriter, e.g. 0x10002 becomes 2, while the low
        // 32 bits were written above.
        DibWriter dib = new DibWriter(rs, record.size, record.offBmiSrc,
                record.cbBmiSrc, record.offBitsSrc,
                record.cbBitsSrc, (int) (record.usageSrc & 0xFFFF));
        dib.writeRecord(w, record.sourceBitmap);

        return true;
    }
}
