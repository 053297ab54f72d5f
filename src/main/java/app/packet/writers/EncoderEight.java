/*
 * Serializes a FontRecord2 after the base-class indices: the four edges of color, a 32-bit size,
 * then the name bytes when that size is nonzero.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.FontRecord2;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderEight extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        FontRecord2 record = (FontRecord2)recordHeader;

        writer.writeInt32(record.color.left);
        writer.writeInt32(record.color.top);
        writer.writeInt32(record.color.right);
        writer.writeInt32(record.color.bottom);
        writer.writeInt32((int)(record.size8 & 0xFFFFFFFF));
        // The long mask reads the low 32 bits as unsigned, so a size of 0x80000000 counts as
        // 2147483648 and still triggers the name write.
        if ((record.size8 & 0xFFFFFFFFL) > 0L) {
            writer.writeBytes(record.name);
        }
        return true;
    }
}
