/*
 * Four-byte record of type 0x1018 holding one unsigned 32-bit slide id in a long; when written,
 * only its low 32 bits are kept.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class SlideIdAtom extends Record {
	public long slideId;

	public SlideIdAtom() {
		this.header.type = 0x1018;
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeInt32((int) (slideId & 0xFFFFFFFFL));
	}

	@Override
	public int getDataSize() {
		return 4;
	}

	@Override
	public void readData(BinaryReader reader) {
		slideId = reader.readUInt32();
	}
}
