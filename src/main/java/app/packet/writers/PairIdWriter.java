/*
 * Writes a PointRecord as the indices followed by the point's width, then its height, each as a
 * 32-bit int; a null point throws NullPointerException.
 */
package app.packet.writers;

import app.geometry.model.PointRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class PairIdWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        PointRecord r = (PointRecord)record;
        writer.writeInt32(r.point.width);
        writer.writeInt32(r.point.height);
        return true;
    }
}
