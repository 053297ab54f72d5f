/*
 * Serializes a large record: bounds, a point list, a second rectangle, a transform, a color and a
 * block of 32-bit fields, then two bitmaps. Each bitmap has its own DibWriter, built from the
 * record start position, the record size and one group of the fields just written.
 */
package app.net.codec;

import app.codec.RecordWriter;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import drawing.brush2.TransformMatrix;
import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.DrawTextRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class PolyPolyRecordWriter extends RecordWriter {

    // Writes the record fields followed by its two attached bitmaps.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        // This position is captured before the header so both DibWriter instances receive the
        // record's first byte.
        long posBefore = writer.getBaseStream().position();
        writePair(header, writer);
        DrawTextRecord r = (DrawTextRecord) header;
        writer.writeInt32(r.bounds.left);
        writer.writeInt32(r.bounds.top);
        writer.writeInt32(r.bounds.right);
        writer.writeInt32(r.bounds.bottom);
        // Every point is written with no count in front, so the array length alone decides how
        // many 8-byte pairs appear.
        for (SizeS s : r.points)  { writer.writeInt32(s.width); writer.writeInt32(s.height); }
        writer.writeInt32(r.left);
        writer.writeInt32(r.top);
        writer.writeInt32(r.right);
        writer.writeInt32(r.bottom);
        TransformMatrix xf = r.font;
        // The transform goes out as six 32-bit floats in m11, m12, m21, m22, dx, dy order (24
        // bytes).
        writer.writeFloat(xf.m11);
        writer.writeFloat(xf.m12);
        writer.writeFloat(xf.m21);
        writer.writeFloat(xf.m22);
        writer.writeFloat(xf.dx);
        writer.writeFloat(xf.dy);
        writer.writeByte(r.brush.red);
        writer.writeByte(r.brush.green);
        writer.writeByte(r.brush.blue);
        writer.writeByte(r.brush.alpha);
        writer.writeInt32((int) (r.width & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.height & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.destX & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.destY & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.sourceX & 0xFFFFFFFFL));
        writer.writeInt32(r.flags);
        writer.writeInt32(r.usage);
        writer.writeInt32((int) (r.size7 & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.offsetBits & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.offsetX & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.offsetY & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.length & 0xFFFFFFFFL));

        // The first DibWriter takes height, destX, destY and sourceX, plus the low 16 bits of
        // width as its last argument. A width of 0x10005 passes 5.
        DibWriter pen = new DibWriter(posBefore, r.size, r.height,
                r.destX, r.destY, r.sourceX, (int)(r.width & 0xFFFFL));
        pen.writeRecord(writer, r.penObject);
        // The second DibWriter takes offsetBits, offsetX, offsetY and length, with size7 masked to
        // 16 bits the same way.
        DibWriter dibw = new DibWriter(posBefore, r.size, r.offsetBits, r.offsetX, r.offsetY,
                r.length, (int)(r.size7 & 0xFFFFL));
        // The destination bitmap is written after the pen object, following the order of their
        // field groups.
        dibw.writeRecord(writer, r.destination);
        return true;
    }
}
