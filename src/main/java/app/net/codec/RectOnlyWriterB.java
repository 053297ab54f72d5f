/*
 * Writes a SingleRefRecord as writePair's prefix and then its bounds rectangle as left, top,
 * right, bottom, each a 4-byte int, for a 16-byte body after the prefix.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.SingleRefRecord;

/** Writer for records with one rectangle. */
public class RectOnlyWriterB extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        SingleRefRecord record = (SingleRefRecord) r;
        BoundingBox box = record.bounds;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);

        return true;
    }
}
