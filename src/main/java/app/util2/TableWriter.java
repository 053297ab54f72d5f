/*
 * Writes values through a BinaryWriter after reversing their byte order, the counterpart of
 * TableReader's reads.
 */
package app.util2;

import app.io2.BinaryWriter;
import app.io2.ByteStream;

public class TableWriter {
	public final BinaryWriter	writer;

	public final void writeInt32(int value) {
		writer.writeInt32((int) EndianUtil.reverseUInt32((value & 0xFFFFFFFFL)));
	}

	public final void writeInt16(int value) {
		// The cast applies before the mask, so the low 16 bits of value are reversed: 0x1234 is
		// written from 0x3412.
		writer.writeInt16((short) EndianUtil.reverseUInt16((short) value & 0xFFFF));
	}

	public final void writeUInt16(int value) {
		writeInt16(value);
	}

	public final void writeUInt32(long value) {
		// Only the low 32 bits of value are written.
		writeInt32((int) value);
	}

	public TableWriter(ByteStream stream) {
		writer = new BinaryWriter(stream);
	}

	public final ByteStream getStream() {
		return writer.getBaseStream();
	}

	public final void writeByte(byte value) {
		BinaryWriter writer = this.writer;
		byte[] buffer = writer.buffer;
		// Writes one byte straight to the writer's output through its buffer, overwriting
		// buffer[0].
		buffer[0] = value;
		writer.output.write(buffer, 0, 1);
	}
}
