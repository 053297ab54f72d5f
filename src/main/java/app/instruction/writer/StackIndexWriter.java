/*
 * Writes a record that carries only a stack index, as one 32-bit integer. The int cast keeps the
 * low 32 bits.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.StackIndexRecord;

public class StackIndexWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		StackIndexRecord _data = (StackIndexRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32((int) (_data.stackIndex & 0xFFFFFFFF));
	}

}
