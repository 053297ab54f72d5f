/*
 * Holds a raw byte block: visitInline reads `level` bytes from the reader into data, and
 * visitBlock writes that same array back out unchanged.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class ByteArrayRecord extends VisitableNode {
	public byte[] data;

	@Override
	public final void visitInline(BinaryReader2 state) throws Exception {
		data = state.readBytes(level);
	}

	@Override
	public final void visitBlock(DataWriter writer) throws Exception {
		writer.writeBytes(data);
	}

	public ByteArrayRecord(int pos, int size) {
		super(pos, size);
	}
}
