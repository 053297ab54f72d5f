/*
 * Writes a RefRecord as writePair's prefix followed by its box rectangle as four 4-byte ints in
 * left, top, right, bottom order.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RefRecord;

/** Writer for records with one rectangle. */
public class RefRectWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        BoundingBox box = ((RefRecord) r).box;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);

        return true;
    }
}
