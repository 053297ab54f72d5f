/*
 * Record of type 4007 with a 12-byte body: rawWidth, rawHeight, then createdAt, each a 32-bit
 * integer in that order.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class PersistDirectoryAtom2 extends SingleChildRecord {
	public long createdAt;
	public int rawWidth;
	public int rawHeight;

	public PersistDirectoryAtom2(ShapeBuilder builder) {
		super(builder);
		this.header.type = 4007;
	}

	@Override
	public int getDataSize() {
		return 4 + 4 + 4;
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeInt32(rawWidth);
		writer.writeInt32(rawHeight);
		// createdAt is read unsigned into a long, so this cast keeps only its low 32 bits.
		writer.writeInt32((int) createdAt);
	}

	@Override
	public void readData(BinaryReader reader) {
		rawWidth = reader.readInt32();
		rawHeight = reader.readInt32();
		createdAt = reader.readUInt32();
	}
}
