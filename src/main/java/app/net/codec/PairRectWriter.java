/*
 * Writes a BoxStartEndRecord: writePair's prefix, then the box rectangle in left, top, right,
 * bottom order. Then come the start pair and the end pair, each as width then height. Every value
 * is a 4-byte int, so the body after the prefix is 32 bytes.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BoxStartEndRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with rectangle and two points. */
public class PairRectWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);

        BoxStartEndRecord record = (BoxStartEndRecord) r;

        BoundingBox box = record.box;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);

        SizeS p = record.start;
        w.writeInt32(p.width);
        w.writeInt32(p.height);
        SizeS sz = record.end;
        w.writeInt32(sz.width);
        w.writeInt32(sz.height);

        return true;
    }
}
