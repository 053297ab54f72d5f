/*
 * Writes a record's indices, then a source rectangle as four ints, then the width and height of
 * two size references.
 */
package app.packet.writers;

import f.g.b.yf0.opcodes.Instruction;
import app.io2.BinaryWriter;
import app.geometry.model.DualRefRecord;
import app.geometry.model.RecordHeader;

public class PairRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        Instruction.writeIndices(rec, writer);

        DualRefRecord c = (DualRefRecord) rec;

        writer.writeInt32(c.sourceRef.left);
        writer.writeInt32(c.sourceRef.top);
        writer.writeInt32(c.sourceRef.right);
        writer.writeInt32(c.sourceRef.bottom);

        // Only width and height go out for targetRef and alternateRef, so the body after the
        // indices is eight 32-bit ints.
        writer.writeInt32(c.targetRef.width);
        writer.writeInt32(c.targetRef.height);

        writer.writeInt32(c.alternateRef.width);
        writer.writeInt32(c.alternateRef.height);

        return true;
    }
}
