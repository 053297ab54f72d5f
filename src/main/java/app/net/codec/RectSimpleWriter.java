/*
 * Writes a ClipRecord as writePair's prefix followed by its clip rectangle as four 4-byte ints:
 * left, top, right, bottom, in that order.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.ClipRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with one rectangle. */
public class RectSimpleWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        ClipRecord record = (ClipRecord) r;
        BoundingBox box = record.clip;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);
        return true;
    }
}
