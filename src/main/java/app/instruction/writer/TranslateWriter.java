/*
 * Writes a translate record as two floats, the x delta and then the y delta, 8 bytes in all.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.TranslateRecord;

public class TranslateWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		TranslateRecord _data = (TranslateRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeFloat(_data.deltaX);
		writer.writeFloat(_data.deltaY);
	}

}
