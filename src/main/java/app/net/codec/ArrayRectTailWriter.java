/*
 * Serializes a FontRecord3 body after the prefix from writePair. It writes the transform
 * rectangle, then flags, count, width and height. Next comes the font's signature block: four
 * version numbers and then a rectangle. Every outline rectangle follows last. All values go out as
 * 4-byte ints in a fixed order, and no count or padding is added, so the byte length depends on
 * how many outlines the font holds.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.font.struct.FontSelection;
import app.font.struct.VersionInfo;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.FontRecord3;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with a rectangle, four values and a font selection. */
public class ArrayRectTailWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);

        FontRecord3 record = (FontRecord3) r;

        BoundingBox box = record.transform;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);

        // flags and count are masked to their low 32 bits before the int cast, so only those 32
        // bits reach the stream.
        long val = record.flags & 0xffffffffL;
        w.writeInt32((int) val);
        val = record.count & 0xffffffffL;
        w.writeInt32((int) val);

        w.writeInt32(record.width);
        w.writeInt32(record.height);

        FontSelection font = record.font;
        VersionInfo signature = font.signature;

        val = signature.major & 0xffffffffL;
        w.writeInt32((int) val);
        val = signature.minor & 0xffffffffL;
        w.writeInt32((int) val);
        val = signature.build & 0xffffffffL;
        w.writeInt32((int) val);
        val = signature.revision & 0xffffffffL;
        w.writeInt32((int) val);

        BoundingBox bounds = signature.signature;
        w.writeInt32(bounds.left);
        w.writeInt32(bounds.top);
        w.writeInt32(bounds.right);
        w.writeInt32(bounds.bottom);

        BoundingBox[] array = font.outlines;
        // A null outlines array writes nothing, and the record ends after the signature rectangle;
        // an empty array does the same. No outline count is written here.
        if (array != null) {
            for (BoundingBox maskRecord : array) {
                w.writeInt32(maskRecord.left);
                w.writeInt32(maskRecord.top);
                w.writeInt32(maskRecord.right);
                w.writeInt32(maskRecord.bottom);
            }
        }

        return true;
    }
}
