/*
 * Writes a ScaleRecord as the indices and four signed 32-bit ints in the order xNum, xDenom, yNum,
 * yDenom. The layout is the same as QuadValueWriter's; only the accepted record type differs.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.ScaleRecord;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class QuadWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        var r = (ScaleRecord) record;
        writer.writeInt32(r.xNum);
        writer.writeInt32(r.xDenom);
        writer.writeInt32(r.yNum);
        writer.writeInt32(r.yDenom);
        return true;
    }
}
