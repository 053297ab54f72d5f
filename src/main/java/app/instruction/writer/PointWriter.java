/*
 * Writes a point record as two 32-bit integers, x and then y, 8 bytes in all. The int cast keeps
 * the low 32 bits of each coordinate.
 */
package app.instruction.writer;

import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.MetafileRecord;
import emf.plus.records.PointRecord;

public class PointWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		PointRecord _data = (PointRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		writer.writeInt32((int) (_data.pointX & 0xFFFFFFFF));
		writer.writeInt32((int) (_data.pointY & 0xFFFFFFFF));
	}

}
