/*
 * Writes a HandlePairRecord as writePair's prefix, then the handle rectangle in left, top, right,
 * bottom order, then the brush point's x and y.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.PointS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.HandlePairRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with a rectangle and a pair of values. */
public class HeaderHashWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);

        HandlePairRecord record = (HandlePairRecord) r;
        BoundingBox box = record.handle;

        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);

        PointS sz = record.brush;
        // Both coordinates are masked to their low 32 bits before being written as 4-byte ints.
        w.writeInt32((int) (sz.x & 0xffffffffL));
        w.writeInt32((int) (sz.y & 0xffffffffL));

        return true;
    }
}
