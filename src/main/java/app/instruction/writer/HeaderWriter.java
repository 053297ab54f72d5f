/*
 * Writes the header record in a fixed order: the version through the shared ArrayUtil helper, then
 * the flags and the horizontal and vertical logical DPI as 32-bit integers.
 */
package app.instruction.writer;

import app.chart2.ArrayUtil;
import app.packet.registry.OpHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import emf.plus.records.HeaderRecord;
import emf.plus.records.MetafileRecord;

public final class HeaderWriter extends OpHandler {
	@Override
	public void handle(MetafileRecord data, ByteStream stream) {
		HeaderRecord _data = (HeaderRecord) data;
		BinaryWriter writer = new BinaryWriter(stream);
		ArrayUtil.writeVersion(_data.version, writer);
		// The int cast keeps the low 32 bits of the flags.
		writer.writeInt32((int) (_data.emfPlusFlags & 0xFFFFFFFF));
		writer.writeInt32(_data.logicalDpiX);
		writer.writeInt32(_data.logicalDpiY);
	}

}
