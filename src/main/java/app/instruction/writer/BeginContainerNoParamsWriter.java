/*
 * Writes a begin-container record as one 32-bit integer holding its stack index, through a
 * BinaryWriter that wraps the given stream.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.BeginContainerNoParamsRecord;
import emf.plus.records.MetafileRecord;

public class BeginContainerNoParamsWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		BeginContainerNoParamsRecord _data = (BeginContainerNoParamsRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		// The int cast keeps only the low 32 bits of the index.
		writer.writeInt32((int) (_data.stackIndex & 0xFFFFFFFF));
	}
}
