/*
 * Serializes a DataObject: size, offset and flags as 32-bit values after the indices, then the
 * payload bytes when present.
 */
package app.packet.writers;

import app.io2.BinaryWriter;
import app.geometry.model.DataObject;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.opcodes.Instruction;

public class EncoderTwentyFive extends Instruction{
	@Override
	public boolean execute(RecordHeader recordHeader, BinaryWriter writer) {
		writeIndices(recordHeader, writer);
		DataObject record = (DataObject) recordHeader;
		writer.writeInt32((int)(record.dataSize & 0xFFFFFFFF));
		writer.writeInt32((int)(record.dataOffset & 0xFFFFFFFF));
		writer.writeInt32((int)(record.flags & 0xFFFFFFFF));
		if (record.payload != null) {
			// The payload goes straight to writer.output as the whole array from index 0; a null
			// payload leaves the record at its 12 fixed bytes past the indices.
			writer.output.write(record.payload, 0, record.payload.length);
		}
		return true;
    }
}
