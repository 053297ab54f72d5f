/*
 * Writes a rotation record as a single float, the angle, 4 bytes in total and nothing else.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.RotationRecord;

public class RotationWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		RotationRecord _data = (RotationRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeFloat(_data.angle);
	}

}
