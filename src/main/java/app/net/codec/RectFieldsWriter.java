/*
 * Writes a BoxRecord as writePair's prefix followed by its box rectangle as four 4-byte ints in
 * left, top, right, bottom order, giving a 16-byte body.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BoxRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with one rectangle. */
public class RectFieldsWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        BoxRecord record = (BoxRecord) r;
        BoundingBox box = record.box;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);
        return true;
    }
}
