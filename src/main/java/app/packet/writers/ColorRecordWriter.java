/*
 * Writes a text-colour record as the writeIndices fields followed by four colour bytes, in red,
 * green, blue, reserved order.
 */
package app.packet.writers;

import app.geometry.model.RecordHeader;
import app.geometry.model.SetTextColorRecord;
import app.image.header.ColorRef;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class ColorRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        ColorRef ref = ((SetTextColorRecord)rec).color;
        writer.writeByte(ref.red);
        writer.writeByte(ref.green);
        writer.writeByte(ref.blue);
        writer.writeByte(ref.reserved);
        return true;
    }
}
