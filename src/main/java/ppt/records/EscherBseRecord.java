/*
 * Reads and writes a fixed 80-byte record body in one field order: an unsigned 32-bit size held in
 * a long, a reference count, two 16-bit fields, a 64-byte thumbnail and a 32-bit offset.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class EscherBseRecord extends Record {
    public long size; // use of long type for uint
    public int refCount; // use of int type for uint
    public short blipType;
    public short tag;
    public int offset;
    public byte[] thumbnail;

    public EscherBseRecord() {
		header.type = 0x401;
		header.version = 1;
		size = 0x1000000;
		refCount = 2147483647;
		blipType = 0;
		tag = 0;
		offset = 1;
		thumbnail = new byte[64];
    }

	@Override
	public void writeData(BinaryWriter writer)
	{
		// Masking keeps the low 32 bits, so a size above Integer.MAX_VALUE is written as its
		// unsigned bit pattern.
		writer.writeInt32((int) (size & 0xFFFFFFFFL));
		writer.writeInt32(refCount);
		writer.writeInt16(blipType);
		writer.writeInt16(tag);
		// Exactly 64 bytes are written, so thumbnail must hold at least 64 bytes.
		byte[] th = new byte[64];
		System.arraycopy(thumbnail, 0, th, 0, 64);
		writer.output.writeRange(th, 0, 64);
		writer.writeInt32(offset);
	}

	@Override
	public int getDataSize()
	{
		// The fields add up to 4 + 4 + 2 + 2 = 12, plus the 64-byte thumbnail, plus the 4-byte
		// offset: 80.
		return 12 + 64 + 4;
	}

	@Override
	public void readData(BinaryReader reader) {
		size = reader.readUInt32();
		refCount = reader.readInt32();
		blipType = reader.readInt16();
		tag = reader.readInt16();
		thumbnail = reader.readBytes(64);
		offset = reader.readInt32();
	}
}
