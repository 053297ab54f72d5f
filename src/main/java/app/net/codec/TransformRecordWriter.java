/*
 * Serializes a world-transform record: the common header, the matrix as six 32-bit floats and a
 * 32-bit mode.
 */
package app.net.codec;

import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import drawing.brush2.TransformMatrix;
import app.graphics.core.metafile.records.ModifyWorldRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class TransformRecordWriter extends RecordWriter {

    // Writes the record header, the transform matrix and the mode.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        writePair(header, writer);
        ModifyWorldRecord rec = (ModifyWorldRecord) header;
        TransformMatrix m = rec.xform;
        // The floats go out in m11, m12, m21, m22, dx, dy order (24 bytes), followed by the mode
        // masked to 32 bits.
        writer.writeFloat(m.m11);
        writer.writeFloat(m.m12);
        writer.writeFloat(m.m21);
        writer.writeFloat(m.m22);
        writer.writeFloat(m.dx);
        writer.writeFloat(m.dy);
        writer.writeInt32((int) (rec.mode & 0xFFFFFFFFL));
        return true;
    }
}
