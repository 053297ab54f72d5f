/*
 * Writes a colour-object record as the writeIndices fields plus four colour bytes in red, green,
 * blue, reserved order. The layout matches ColorRecordWriter, but the record is cast to
 * ColorObject.
 */
package app.packet.writers;

import app.geometry.model.ColorObject;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;

public class RectBoundsWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        writeIndices(rec, writer);
        ColorRef ref = ((ColorObject)rec).color;
        writer.writeByte(ref.red);
        writer.writeByte(ref.green);
        writer.writeByte(ref.blue);
        writer.writeByte(ref.reserved);
        return true;
    }
}
