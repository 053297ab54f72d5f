/*
 * Adapts a ByteStream to java.io.InputStream, forwarding reads, close and skip to the wrapped
 * stream and reporting length minus position as available bytes.
 */
package app.streamio;

import app.io2.ByteStream;

import java.io.InputStream;

public final class SourceInputStream extends InputStream {
	public ByteStream source;

	public SourceInputStream(ByteStream source) {
		this.source = source;
	}

	@Override
	public int available() {
		return (int) (this.source.getLength() - this.source.getPosition());
	}

	@Override
	public void close() {
		this.source.close();
	}

	@Override
	public int read() {
		return this.source.readByte();
	}

	@Override
	public int read(byte[] osBuf, int iOff, int iLen) {
		if (iLen == 0) {
			return 0;
		}

		int result = this.source.read(osBuf, iOff, iLen);
		// A zero-byte result from the stream is reported as -1, the InputStream end-of-stream
		// signal.
		return (result == 0) ? (-1) : result;
	}

	@Override
	public long skip(long n) {
		long curPos = this.source.getPosition();
		return this.source.seek(n, 1) - curPos;
	}
}
