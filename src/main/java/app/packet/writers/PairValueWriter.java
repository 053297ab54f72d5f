/*
 * Writes a CombineObject as the indices plus two unsigned 32-bit fields, count first and stride
 * second, each keeping only its low 32 bits.
 */
package app.packet.writers;

import app.geometry.model.CombineObject;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class PairValueWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (CombineObject) record;
        writer.writeInt32((int)(r.count & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.stride & 0xFFFFFFFFL));
        return true;
    }
}
