/*
 * Writes a PairRecordB: writePair's prefix, then the bounds rectangle as left, top, right, bottom,
 * then pointA and pointB, each as width followed by height. All eight values are 4-byte ints, so
 * the body after the prefix is 32 bytes.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PairRecordB;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with a rectangle and two pairs. */
public class TripleRectWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        PairRecordB record = (PairRecordB) r;
        BoundingBox box = record.bounds;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);
        SizeS p = record.pointA;
        w.writeInt32(p.width);
        w.writeInt32(p.height);

        SizeS sz = record.pointB;
        w.writeInt32(sz.width);
        w.writeInt32(sz.height);

        return true;
    }
}
