/*
 * Fixed 24-byte record holding six unsigned 32-bit values in longs, built through the base
 * constructor with 0xF012 and 1 and then given instance 0.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class TimeSlotAtom extends Record {
	public long left;
	public long top;
	public long right;
	public long bottom;
	public long offsetX;
	public long offsetY;

	public TimeSlotAtom() {
		super(0xF012, (byte) 0x1);
		header.instance = (short) 0x0000;
	}

	@Override
	public void writeData(BinaryWriter writer) {
		// Values above 0xFFFFFFFF lose their high bits on write, while readUInt32 gives back
		// values from 0 to 0xFFFFFFFF.
		writer.writeInt32((int) (left & 0xFFFFFFFFL));
		writer.writeInt32((int) (top & 0xFFFFFFFFL));
		writer.writeInt32((int) (right & 0xFFFFFFFFL));
		writer.writeInt32((int) (bottom & 0xFFFFFFFFL));
		writer.writeInt32((int) (offsetX & 0xFFFFFFFFL));
		writer.writeInt32((int) (offsetY & 0xFFFFFFFFL));
	}

	@Override
	public int getDataSize() {
		// Six 4-byte values: 6 * 4 = 24 = 0x18.
		return 0x18;
	}

	@Override
	public void readData(BinaryReader reader) {
		this.left = reader.readUInt32();
		this.top = reader.readUInt32();
		this.right = reader.readUInt32();
		this.bottom = reader.readUInt32();
		this.offsetX = reader.readUInt32();
		this.offsetY = reader.readUInt32();
	}
}
