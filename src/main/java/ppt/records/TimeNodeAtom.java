/*
 * Fixed 32-byte record of type 0xF127 holding six unsigned 32-bit values in longs and two signed
 * ints. The fields are read and written in the same order.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class TimeNodeAtom extends Record {
	public long beginTime;
	public long duration;
	public long triggerType;
	public long startDelay;
	public long attributes;
	public long endDelay;
	public int nodeType;
	public int flags;

	public TimeNodeAtom() {
		this.header.type = 0xF127;
	}

	@Override
	public void writeData(BinaryWriter writer) {
		// Masking keeps the low 32 bits of each long, which matches what readUInt32 returns.
		writer.writeInt32((int) (this.beginTime & 0xFFFFFFFFL));
		writer.writeInt32((int) (this.duration & 0xFFFFFFFFL));
		writer.writeInt32((int) (this.triggerType & 0xFFFFFFFFL));
		writer.writeInt32((int) (this.startDelay & 0xFFFFFFFFL));
		writer.writeInt32((int) (this.attributes & 0xFFFFFFFFL));
		writer.writeInt32((int) (this.endDelay & 0xFFFFFFFFL));
		writer.writeInt32(this.nodeType);
		writer.writeInt32(this.flags);
	}

	@Override
	public int getDataSize() {
		// Eight 4-byte fields: 8 * 4 = 32.
		return 32;
	}

	@Override
	public void readData(BinaryReader reader) {
		this.beginTime = reader.readUInt32();
		this.duration = reader.readUInt32();
		this.triggerType = reader.readUInt32();
		this.startDelay = reader.readUInt32();
		this.attributes = reader.readUInt32();
		this.endDelay = reader.readUInt32();
		this.nodeType = reader.readInt32();
		this.flags = reader.readInt32();
	}

	public final void setAutoReverse(boolean value) {
		// Bit 3 (value 8) holds the setting, and other bits are left untouched: flags 5 becomes 13
		// when set and stays 5 when cleared.
		if (value) {
			this.flags |= 8;
		} else {
			this.flags &= (~0x08);
		}
	}
}
