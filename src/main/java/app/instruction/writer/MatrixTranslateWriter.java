/*
 * Writes a translate record as two floats, the x delta and then the y delta, 8 bytes in total.
 * Nothing precedes them in the body.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MatrixTranslateRecord;
import emf.plus.records.MetafileRecord;

public class MatrixTranslateWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		MatrixTranslateRecord _data = (MatrixTranslateRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeFloat(_data.deltaX);
		writer.writeFloat(_data.deltaY);
	}

}
