/*
 * Adapts a ByteStream2 to java.io.OutputStream, forwarding writes and flushes and rewrapping any
 * failure as an IOException that keeps only the message.
 */
package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

public final class DelegatingOutputStream extends OutputStream {
	public ByteStream2 sink;
	
	public DelegatingOutputStream(ByteStream2 value) {
		sink = value;
	}
	
	@Override
	public void close() throws IOException {
		// Closing only flushes the sink; it does not close it.
		try {
			sink.flush();
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}
	
	@Override
	public void flush() throws IOException {
		try {
			sink.flush();
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}
	
	@Override
	public void write(byte[] b, int off, int len)
		throws IOException {
		try {
			sink.write(b, off, len);
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}
	
	@Override
	public void write(int i)
		throws IOException {
		try {
			// The cast keeps the low 8 bits of i, as OutputStream.write(int) requires.
			sink.writeByte((byte)i);
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}
}
