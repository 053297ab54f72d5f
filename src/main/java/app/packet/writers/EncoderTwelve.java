/*
 * Serializes a PaletteRecord: value masked to 16 bits and written as 32, then colorCount, then the
 * entries bytes.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.PaletteRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwelve extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PaletteRecord record = (PaletteRecord)recordHeader;
        // A value of 0x10010 is written as 16 because only the low 16 bits are kept.
        writer.writeInt32((int)((long)(record.value & 0xFFFF)));
        writer.writeInt32((int)(record.colorCount & 0xFFFFFFFF));
        writer.writeBytes(record.entries);
        return true;
    }
}
