package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

/**
 * The external object list atom (type 0x40A): the seed for the IDs of new external objects.
 */
public class RenderOptions extends Record {
	public int idSeed;

	public RenderOptions() {
		this.header.type = 1034;
		this.header.version = 0;
	}

	@Override
	public int getDataSize() {
		return 4;
	}

	@Override
	public void readData(BinaryReader reader) {
		idSeed = reader.readInt32();
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeInt32(idSeed);
	}
}
