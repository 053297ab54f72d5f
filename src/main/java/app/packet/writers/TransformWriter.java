/*
 * Writes a modify-world record as the writeIndices fields, then six float matrix entries in m11,
 * m12, m21, m22, dx, dy order, then the mode as an unsigned 32-bit value. That is 28 bytes after
 * the writeIndices fields.
 */
package app.packet.writers;

import app.geometry.model.ModifyWorldRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.imaging.core.metafile.objects.BoundsData;

public class TransformWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        ModifyWorldRecord opcode = (ModifyWorldRecord)rec;
        BoundsData transform = opcode.transform;
        writer.writeFloat(transform.m11);
        writer.writeFloat(transform.m12);
        writer.writeFloat(transform.m21);
        writer.writeFloat(transform.m22);
        writer.writeFloat(transform.dx);
        writer.writeFloat(transform.dy);
        writer.writeInt32((int)(opcode.mode & 0xFFFFFFFFL));
        return true;
    }
}
