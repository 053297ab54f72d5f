/*
 * Reads shorts, unsigned bytes and raw byte blocks through a StreamReader, and jumps to offsets
 * measured from where the byte stream stood when this reader was built.
 */
package app.codec2;

public final class BinaryReader {
	public StreamReader connection;
	public long position;
	public BinaryReader(StreamReader connection) throws Exception {
		this.connection = connection;
		// Stream position at construction (the start of the data), used as the base for skip.
		this.position = connection.source.getSource().getPosition();
	}

	public final short readShort() throws Exception {
		return connection.readShort();
	}

	public final short readUnsignedByte() throws Exception {
		// Masking with 0xff turns a signed byte such as -1 into 255.
		return (short) (connection.readByte() & 0xff);
	}

	public final void skip(int offset) throws Exception {
		connection.source.getSource().setPosition(position + offset);
	}

	public final byte[] readBytes(int count) throws Exception {
		return connection.source.readBytes(count);
	}

	public final ByteStream2 getStream() {
		return connection.source.getSource();
	}
}
