/*
 * Serializes a PairedRecord: the primary's width and height as signed 32-bit values, the secondary
 * as red, green, blue and reserved bytes, then offset15 as a 32-bit value.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.PairedRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentyOne extends Instruction {
    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        PairedRecord record = (PairedRecord)recordHeader;

        writer.writeInt32(record.primary.width);
        writer.writeInt32(record.primary.height);
        writer.writeByte(record.secondary.red);
        writer.writeByte(record.secondary.green);
        writer.writeByte(record.secondary.blue);
        writer.writeByte(record.secondary.reserved);
      
         // This field follows the four color bytes, so it starts 12 bytes past the indices.
         writer.writeInt32((int)(record.offset15 & 0xFFFFFFFF));

        return true;
    }
}
