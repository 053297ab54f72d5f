/*
 * Writes an object record. A 32-bit value, two 16-bit values and a 64-bit value come from its
 * flags structure, followed by the 32-bit data length and the raw data bytes.
 */
package app.instruction.writer;

import app.registry.ObjectConverter;
import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.ObjectRecord;

public class ObjectRecordWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		ObjectRecord _data = (ObjectRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32((int) (_data.objectFlags.data1 & 0xFFFFFFFF));
		writer.writeInt16((short) (_data.objectFlags.data2 & 0xFFFF));
		writer.writeInt16((short) (_data.objectFlags.data3 & 0xFFFF));
		// The eight bytes here come from toUInt64 applied to data4 with 12.
		writer.writeUInt64(ObjectConverter.toUInt64(_data.objectFlags.data4, 12));
		// The length is written as stored, not taken from the data array.
		writer.writeInt32((int) (_data.dataLength & 0xFFFFFFFF));
		writer.writeBytes(_data.data);
	}

}
