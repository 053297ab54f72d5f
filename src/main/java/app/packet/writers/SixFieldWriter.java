/*
 * Writes a PaddingRecord's transform as six floats after the indices, in the order m11, m12, m21,
 * m22, dx, dy, so the four matrix terms come before the two offsets.
 */
package app.packet.writers;

import app.geometry.model.PaddingRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import app.imaging.core.metafile.objects.BoundsData;
import f.g.b.yf0.opcodes.Instruction;

public class SixFieldWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        writeIndices(record, writer);
        BoundsData m = ((PaddingRecord)record).transform;
        writer.writeFloat(m.m11);
        writer.writeFloat(m.m12);
        writer.writeFloat(m.m21);
        writer.writeFloat(m.m22);
        writer.writeFloat(m.dx);
        writer.writeFloat(m.dy);
        return true;
    }
}
