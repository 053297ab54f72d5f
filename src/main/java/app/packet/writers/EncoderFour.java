/*
 * Serializes a PolyPathRecord: after the indices come start, end and flags as 32-bit values, then
 * each ColorRef in segments as four bytes.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.PolyPathRecord;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderFour  extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PolyPathRecord path = (PolyPathRecord)recordHeader;
        writer.writeInt32((int)(path.start & 0xFFFFFFFF));
        writer.writeInt32((int)(path.end & 0xFFFFFFFF));
        writer.writeInt32((int)(path.flags & 0xFFFFFFFF));

        // segments is read for its length, so it must be non-null; an empty array writes nothing
        // after the flags, and three segments add 12 bytes.
        if (path.segments.length > 0) {
            for(ColorRef segment : path.segments) {
                writer.writeByte(segment.red);
                writer.writeByte(segment.green);
                writer.writeByte(segment.blue);
                writer.writeByte(segment.reserved);
            }
        }

        return true;
    }
}
