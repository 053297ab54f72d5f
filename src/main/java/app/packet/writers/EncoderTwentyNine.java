/*
 * Writes a TextAlignmentObject as the indices followed by its alignment mode, narrowed to its low
 * 32 bits by the int cast; a header of another type fails at the cast.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;
import app.geometry.model.TextAlignmentObject;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentyNine  extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        TextAlignmentObject record = (TextAlignmentObject)recordHeader;
        writer.writeInt32((int)(record.alignmentMode& 0xFFFFFFFF));
        return true;
    }
}
