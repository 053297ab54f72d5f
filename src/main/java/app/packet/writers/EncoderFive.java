/*
 * Writes a LongValueRecord as the indices plus one 32-bit value; a value wider than 32 bits loses
 * its high bits to the int cast, so 0x100000005 is written as 5.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.LongValueRecord;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderFive extends Instruction {

    @Override
    public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
        writeIndices(recordHeader, writer);
        LongValueRecord objRecord = (LongValueRecord)recordHeader;
        writer.writeInt32((int)(objRecord.value & 0xFFFFFFFF));
        return true;
    }
}
