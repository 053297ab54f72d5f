/*
 * Adapts a ByteStream to java.io.OutputStream: each write and close goes straight to the wrapped
 * stream, single bytes keeping only their low eight bits.
 */
package app.streamio;

import app.io2.ByteStream;

/// <summary>
/// Converts <see cref="ByteStream"/> into <see cref="OutputStream"/>.
/// </summary>
public final class SinkOutputStream extends java.io.OutputStream {
	public ByteStream sink;

	public SinkOutputStream(ByteStream sink) {
		this.sink = sink;
	}

	@Override
	public void close() {
		this.sink.close();
	}

	@Override
	public void write(int b) {
		this.sink.writeByte((byte) b);
	}

	@Override
	public void write(byte[] osBuf, int iOff, int iLen) {
		this.sink.write(osBuf, iOff, iLen);
	}
}
