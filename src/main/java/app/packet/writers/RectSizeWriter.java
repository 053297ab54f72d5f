/*
 * Writes a window-rectangle record as the writeIndices fields, then the left, top, right and
 * bottom fields. Each is masked to its low 32 bits and written as a 32-bit int, 16 bytes in all.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.WindowRectRecord;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class RectSizeWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        WindowRectRecord opcode = (WindowRectRecord)rec;
        writer.writeInt32((int)(opcode.left & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.top & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.right & 0xFFFFFFFFL));
        writer.writeInt32((int)(opcode.bottom & 0xFFFFFFFFL));
        return true;
    }
}
