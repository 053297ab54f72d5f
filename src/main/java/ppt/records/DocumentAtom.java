/*
 * Fixed-size record that holds slide, notes and zoom dimensions, two 32-bit id references, two
 * 16-bit fields and four one-byte switches. readData and writeData move the fields in the same
 * order, so each field sits at a fixed offset. A field added to one method must also be added to
 * the other and counted in getDataSize.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.media.chunks.ArrayHelper;

public class DocumentAtom extends Record {
	public int slideWidth;
	public int slideHeight;
	public int notesWidth;
	public int notesHeight;
	public int zoomWidth;
	public int zoomHeight;
	public long slideIdRef;
	public long notesIdRef;
	public int sizeType;
	public short flags;
	public boolean omitTitle;
	public boolean omitNotes;
	public boolean rightToLeft;
	public boolean saveWithBackground;

	public DocumentAtom() {
		this.header.version = 0x1;
		this.header.instance = 0x0000;
		this.header.type = 0x03E9;
	}

	@Override
	public void writeData(BinaryWriter writer) {
		writer.writeInt32(slideWidth);
		writer.writeInt32(slideHeight);
		writer.writeInt32(notesWidth);
		writer.writeInt32(notesHeight);
		writer.writeInt32(zoomWidth);
		writer.writeInt32(zoomHeight);
		// The id references are unsigned 32-bit values kept in a long, and masking writes only the
		// low 32 bits: 0xFFFFFFFF goes out as int -1.
		writer.writeInt32((int) (slideIdRef & 0xFFFFFFFFL));
		writer.writeInt32((int) (notesIdRef & 0xFFFFFFFFL));
		writer.writeInt16((short) ArrayHelper.toUnsigned16(sizeType));
		writer.writeInt16(flags);
		writer.writeByte((byte) (omitTitle ? 1 : 0));
		writer.writeByte((byte) (omitNotes ? 1 : 0));
		writer.writeByte((byte) (rightToLeft ? 1 : 0));
		writer.writeByte((byte) (saveWithBackground ? 1 : 0));
	}

	@Override
	public int getDataSize() {
		// Eight 4-byte fields give 32 bytes, the two 16-bit fields add 4 and the four flag bytes
		// add 4, so 32 + 4 + 4 = 40 = 0x28.
		return 0x28;
	}

	@Override
	public void readData(BinaryReader reader) {
		this.slideWidth = reader.readInt32();
		this.slideHeight = reader.readInt32();
		this.notesWidth = reader.readInt32();
		this.notesHeight = reader.readInt32();
		this.zoomWidth = reader.readInt32();
		this.zoomHeight = reader.readInt32();
		this.slideIdRef = reader.readUInt32();
		this.notesIdRef = reader.readUInt32();
		this.sizeType = reader.readUInt16();
		this.flags = reader.readInt16();
		// Only a byte equal to 1 reads as true; 0 and every other value read as false.
		this.omitTitle = ((int) reader.readByte() & 0xFF) == 1;
		this.omitNotes = ((int) reader.readByte() & 0xFF) == 1;
		this.rightToLeft = ((int) reader.readByte() & 0xFF) == 1;
		this.saveWithBackground = ((int) reader.readByte() & 0xFF) == 1;
	}
}
