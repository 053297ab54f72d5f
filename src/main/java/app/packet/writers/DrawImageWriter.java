/*
 * Serializes a styled-geometry record in a fixed field order: the writeIndices fields, the bounds,
 * each segment size, four int dimensions, six float matrix entries, a colour, and eleven 32-bit
 * size and offset fields. Two bitmap bodies follow. Each body is written by a BitmapRecordWriter
 * built from the record's start position, its declared size and a group of those size and offset
 * fields, so the order of the fields written above must stay in step with the arguments passed
 * below.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.StyledGeometry;
import app.image.header.ColorRef;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.imaging.core.metafile.objects.BoundsData;
import app.metafile.write.BitmapRecordWriter;

public class DrawImageWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        // The position is taken before writeIndices, so both bitmap writers receive the offset of
        // the record's first byte.
        long pos = writer.getBaseStream().getPosition();
        writeIndices(rec, writer);
        StyledGeometry opcode = (StyledGeometry)rec;
        Rectangle bounds = opcode.bounds;
        writer.writeInt32(bounds.left);
        writer.writeInt32(bounds.top);
        writer.writeInt32(bounds.right);
        writer.writeInt32(bounds.bottom);
        // No count precedes the segments; every entry in the collection is written as a
        // width-height pair.
        for (IntSize size: opcode.segments) {
            writer.writeInt32(size.width);
            writer.writeInt32(size.height);
        }
        writer.writeInt32(opcode.width);
        writer.writeInt32(opcode.height);
        writer.writeInt32(opcode.depth);
        writer.writeInt32(opcode.layers);
        BoundsData style = opcode.style;
        writer.writeFloat(style.m11);
        writer.writeFloat(style.m12);
        writer.writeFloat(style.m21);
        writer.writeFloat(style.m22);
        writer.writeFloat(style.dx);
        writer.writeFloat(style.dy);
        ColorRef transform = opcode.transform;
        writer.writeByte(transform.red);
        writer.writeByte(transform.green);
        writer.writeByte(transform.blue);
        writer.writeByte(transform.reserved);
        writer.writeInt32((int)(opcode.startTime & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.endTime & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.timeBase & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.frameCount & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.sampleCount & 0xFFFFFFFFL));
        writer.writeInt32(opcode.leftPad);
        writer.writeInt32(opcode.rightPad);
        writer.writeInt32((int)(opcode.dataSize & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.dataOffset & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.headerSize & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.footerSize & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.totalSize & 0xFFFFFFFFL));
        // The first body gets endTime, timeBase, frameCount and sampleCount, plus only the low 16
        // bits of startTime; for example, a startTime of 0x00012345 passes 0x2345.
        BitmapRecordWriter r  = new BitmapRecordWriter(pos, rec.size, opcode.endTime, opcode.timeBase, opcode.frameCount,
                opcode.sampleCount, (int)(opcode.startTime & 0xFFFFL));
        BinaryWriter writerHelper = writer;
        app.image.header.DibImage data = opcode.fillPen;
        r.writeBitmapBody(writerHelper, data);
        // The second body follows directly after the first and repeats the pattern with
        // dataOffset, headerSize, footerSize and totalSize, plus the low 16 bits of dataSize.
        r = new BitmapRecordWriter(pos, rec.size, opcode.dataOffset, opcode.headerSize, opcode.footerSize, opcode.totalSize,
                (int)(opcode.dataSize & 0xFFFFL));
        r.writeBitmapBody(writer, opcode.strokePen);
        return true;
    }
}
