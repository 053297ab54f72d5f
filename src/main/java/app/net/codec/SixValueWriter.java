/*
 * Writes a WrapperRecord as writePair's prefix followed by its xform matrix as six floats. The
 * order is m11, m12, m21, m22, then the translation values dx and dy last.
 */
package app.net.codec;

import app.codec.RecordWriter;
import drawing.brush2.TransformMatrix;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.WrapperRecord;

/** Writer for records with six float matrix values. */
public class SixValueWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);
        WrapperRecord record = (WrapperRecord) r;
        TransformMatrix value = record.xform;

        w.writeFloat(value.m11);
        w.writeFloat(value.m12);
        w.writeFloat(value.m21);
        w.writeFloat(value.m22);
        w.writeFloat(value.dx);
        w.writeFloat(value.dy);
        return true;
    }
}
