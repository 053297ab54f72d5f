/*
 * Writes a Rop2ModeParam's mode as a single 32-bit value after the indices.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.RecordHeader;
import app.geometry.model.Rop2ModeParam;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderNineteen extends Instruction {
	@Override
	public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
		writeIndices(recordHeader, writer);
		Rop2ModeParam setROP2 = (Rop2ModeParam)recordHeader;
		// Only the low 16 bits survive the mask, so 0x10002 is written as 2 with the upper half
		// zero.
		writer.writeInt32((int)((long)(setROP2.rop2Mode & 0xFFFF)));
		return true;
	}
}
