/*
 * Serializes a bitmap-bearing record in a fixed order. It writes the indices, then a rectangle,
 * four ints and a four-byte colour. Next come two ints, a six-float matrix, a second colour, five
 * masked 32-bit values and two type ints. A BitmapRecordWriter then appends the image body, using
 * the position captured before any of this was written.
 */
package app.packet.writers;

import app.metafile.write.BitmapRecordWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.io2.BinaryWriter;
import app.geometry.model.ExtendedHeaderRecord;
import app.geometry.model.RecordHeader;

public class ExtendedRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        // Stream position before the record, handed to the bitmap body writer
        long position = writer.getBaseStream().getPosition();
        // The position is taken before this call, so the value handed on marks the record's start,
        // not its body.
        Instruction.writeIndices(rec, writer);

        ExtendedHeaderRecord c = (ExtendedHeaderRecord) rec;

        writer.writeInt32(c.objectRef.left);
        writer.writeInt32(c.objectRef.top);
        writer.writeInt32(c.objectRef.right);
        writer.writeInt32(c.objectRef.bottom);
        writer.writeInt32(c.widthA);
        writer.writeInt32(c.heightA);
        writer.writeInt32(c.xA);
        writer.writeInt32(c.yA);
        writer.writeByte(c.pathRef.red);
        writer.writeByte(c.pathRef.green);
        writer.writeByte(c.pathRef.blue);
        writer.writeByte(c.pathRef.reserved);

        writer.writeInt32(c.countA);
        writer.writeInt32(c.indexA);
        writer.writeFloat(c.regionRef.m11);
        writer.writeFloat(c.regionRef.m12);
        writer.writeFloat(c.regionRef.m21);
        writer.writeFloat(c.regionRef.m22);
        writer.writeFloat(c.regionRef.dx);
        writer.writeFloat(c.regionRef.dy);

        writer.writeByte(c.stringRef.red);
        writer.writeByte(c.stringRef.green);
        writer.writeByte(c.stringRef.blue);
        writer.writeByte(c.stringRef.reserved);

        // Each of timeA to timeE is reduced to its low 32 bits. For example, 0x1_0000_0003 writes
        // as 3.
        writer.writeInt32((int) (c.timeA & 0xFFFFFFFFL));
        writer.writeInt32((int) (c.timeB & 0xFFFFFFFFL));
        writer.writeInt32((int) (c.timeC & 0xFFFFFFFFL));
        writer.writeInt32((int) (c.timeD & 0xFFFFFFFFL));
        writer.writeInt32((int) (c.timeE & 0xFFFFFFFFL));

        writer.writeInt32(c.typeA);
        writer.writeInt32(c.typeB);
        // Only the low 16 bits of timeA reach the body writer, so 0x12345 arrives as 0x2345. The
        // image bytes follow typeB, and moving any write above shifts the whole body.
        new BitmapRecordWriter(position, c.size, c.timeB, c.timeC, c.timeD, c.timeE, (int) (c.timeA & 0xFFFFL)).writeBitmapBody(writer, c.imageRef);

        return true;
    }
}
