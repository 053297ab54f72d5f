/*
 * Three int fields read from and written to binary data as consecutive shorts, in the order first,
 * second, third.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final class ShortTriple implements Writable {
	public int first;
	public int second;
	public int third;

	public ShortTriple() {}

	@Override
	public final void writeTo(final DataWriter dataWriter) throws Exception {
		// The casts keep only the low 16 bits, so 70000 is written as 4464 and does not survive a
		// round trip.
		dataWriter.writeShort((short) this.first);
		dataWriter.writeShort((short) this.second);
		dataWriter.writeShort((short) this.third);
	}

	public ShortTriple(final BinaryReader2 binaryReader2) throws Exception {
		this.first = binaryReader2.readShort();
		this.second = binaryReader2.readShort();
		this.third = binaryReader2.readShort();
	}
}
