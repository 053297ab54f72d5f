/*
 * Writes a save record as one 32-bit integer holding its stack index, with the int cast keeping
 * the low 32 bits.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SaveStackRecord;

public class SaveStackWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		SaveStackRecord _data = (SaveStackRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32((int) (_data.stackIndex & 0xFFFFFFFF));
	}
}
