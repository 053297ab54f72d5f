/*
 * Writes a restore record as one 32-bit integer holding its stack index, through a BinaryWriter
 * over the stream.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RestoreStackRecord;

public class RestoreStackWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		RestoreStackRecord _data = (RestoreStackRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		// The int cast keeps the low 32 bits.
		writer.writeInt32((int) (_data.stackIndex & 0xFFFFFFFF));
	}

}
