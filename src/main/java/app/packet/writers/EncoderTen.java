/*
 * Serializes an ImageAttributesRecord: start position captured, then indices, bounds, flags,
 * offsets, positions and cx, four page values, two bitmap values, then a bitmap body. The page
 * values and bitmapX written as integers are also handed to BitmapRecordWriter, so the fixed part
 * and the body draw on the same numbers.
 */
package app.packet.writers;

import app.metafile.write.BitmapRecordWriter;
import app.io2.BinaryWriter;
import app.geometry.model.ImageAttributesRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTen extends Instruction {

    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        // stream position where this record starts
        long baseOffset = writer.getBaseStream().getPosition();
        // baseOffset is read before this call so it marks the record start rather than the first
        // field.
        writeIndices(recordHeader, writer);
        ImageAttributesRecord extTextOutAb = (ImageAttributesRecord)recordHeader;
        writer.writeInt32(extTextOutAb.bounds.left);
        writer.writeInt32(extTextOutAb.bounds.top);
        writer.writeInt32(extTextOutAb.bounds.right);
        writer.writeInt32(extTextOutAb.bounds.bottom);

        writer.writeInt32(extTextOutAb.flags);
        writer.writeInt32(extTextOutAb.xOffset);
        writer.writeInt32(extTextOutAb.yOffset);
        writer.writeInt32(extTextOutAb.xPos);
        writer.writeInt32(extTextOutAb.yPos);
        writer.writeInt32(extTextOutAb.cx);

        // pageLeft through pageBottom, and bitmapX and bitmapY below, keep only their low 32 bits
        // in the stream.
        writer.writeInt32((int)(extTextOutAb.pageLeft & 0xFFFFFFFF));
        writer.writeInt32((int)(extTextOutAb.pageTop & 0xFFFFFFFF));
        writer.writeInt32((int)(extTextOutAb.pageRight & 0xFFFFFFFF));
        writer.writeInt32((int)(extTextOutAb.pageBottom & 0xFFFFFFFF));

        writer.writeInt32((int)(extTextOutAb.bitmapX & 0xFFFFFFFF));
        writer.writeInt32((int)(extTextOutAb.bitmapY & 0xFFFFFFFF));

        // BitmapRecordWriter gets the start position, size, the four page values in order and the
        // low 16 bits of bitmapX, so 0x10003 becomes 3, and then writes transform as the body.
        new BitmapRecordWriter(baseOffset, extTextOutAb.size, extTextOutAb.pageLeft, extTextOutAb.pageTop, extTextOutAb.pageRight, extTextOutAb.pageBottom, (int)(extTextOutAb.bitmapX & 0xFFFF)).writeBitmapBody(writer, extTextOutAb.transform);
        return true;
    }
}
