/*
 * Writes a BrushRecord body after writePair's prefix: the brush rectangle, the low 32 bits of
 * brushIndex, the palette's signature, and each outline rectangle in array order. The signature is
 * major, minor, build and revision, then its rectangle. Everything after brushIndex matches
 * ArrayRectTailWriter's font tail field for field, since both walk a FontSelection.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.font.struct.FontSelection;
import app.font.struct.VersionInfo;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BrushRecord;
import app.graphics.core.metafile.records.RecordHeader;

/** Writer for records with a rectangle, a value and a rectangle array. */
public class ArrayRectWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);


        BrushRecord record = (BrushRecord) r;

        BoundingBox box = record.brush;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);

        long len = record.brushIndex & 0xffffffffL;
        w.writeInt32((int) len);

        FontSelection sz = record.palette;
        VersionInfo version = sz.signature;
        len = version.major & 0xffffffffL;
        w.writeInt32((int) len);
        len = version.minor & 0xffffffffL;
        w.writeInt32((int) len);
        len = version.build & 0xffffffffL;
        w.writeInt32((int) len);
        len = version.revision & 0xffffffffL;
        w.writeInt32((int) len);

        BoundingBox bnd = version.signature;
        w.writeInt32(bnd.left);
        w.writeInt32(bnd.top);
        w.writeInt32(bnd.right);
        w.writeInt32(bnd.bottom);

        BoundingBox[] array = sz.outlines;
        // With null outlines, output stops after the signature rectangle; each present entry adds
        // 16 bytes, so three outlines add 48.
        if (array != null) {
            for (BoundingBox item : array) {
                w.writeInt32(item.left);
                w.writeInt32(item.top);
                w.writeInt32(item.right);
                w.writeInt32(item.bottom);
            }
        }

        return true;
    }
}
