/*
 * Writes a record that carries only a brush identifier, as a single 32-bit integer; passing any
 * other record type makes the cast throw ClassCastException.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.BrushIdRecord;
import emf.plus.records.BrushRecordBase;
import emf.plus.records.MetafileRecord;

public class BrushIdWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		BrushRecordBase _data = (BrushIdRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32(_data.brushId);
	}

}
