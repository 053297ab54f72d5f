package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RefRecord;

/** Writer for type 64 records: the header, then the bounding rectangle of the RefRecord. */
public class Type64RecordWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        BoundingBox box = ((RefRecord) r).box;
        // The rectangle goes out as four 32-bit ints: left, top, right, bottom.
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);
        return true;
    }
}
