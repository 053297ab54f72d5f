/*
 * Writes a PathFillRecord: writePair's prefix, its transform rectangle, the low 32 bits of flags,
 * and then the shapes. The shapes go through CodecUtils.writeHandlePairs only when that value is
 * nonzero.
 */
package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.PathFillRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.office.util.CodecUtils;

/** Writer for rectangle records with an optional counted payload. */
public class SizedPayloadWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);

        PathFillRecord p = (PathFillRecord) r;
        BoundingBox rc = p.transform;
        w.writeInt32(rc.left);
        w.writeInt32(rc.top);
        w.writeInt32(rc.right);
        w.writeInt32(rc.bottom);

        long len = p.flags & 0xffffffffL;
        w.writeInt32((int) len);
        // The masked value is never negative, so a flags of -1 reads as 4294967295 and still
        // writes shapes; only zero skips them.
        if (len > 0) {
            CodecUtils.writeHandlePairs(w, p.shapes);
        }

        return true;
    }
}
