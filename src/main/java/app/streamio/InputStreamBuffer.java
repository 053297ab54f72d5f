/*
 * Copies an entire InputStream into memory at construction, reading 64 KiB chunks until read
 * returns zero or less, then rewinds to position 0 so reads start at the first byte.
 */
package app.streamio;

import app.io2.MemoryStream;

import java.io.InputStream;

public class InputStreamBuffer extends MemoryStream {
	public InputStream input;

	public InputStreamBuffer(InputStream input) {
		super(0);
		this.input = input;
		final int bufferLength = 65536;
		final byte[] buffer = new byte[bufferLength];

		while (true) {
			int lastReaded;
			try {
				lastReaded = input.read(buffer, 0, bufferLength);
			} catch (java.io.IOException e) {
				throw new com.aspose.slides.exceptions.IOException("exception", e);
			}
			if (lastReaded <= 0) {
				break;
			}

			this.write(buffer, 0, lastReaded);
		}

		this.setPosition(0L);
	}

	@Override
	public void close() {
		// The wrapped input stays open until this call; the finally still closes the memory stream
		// when closing the input throws.
		try {
			this.input.close();
		} catch (java.io.IOException e) {
			throw new com.aspose.slides.exceptions.IOException("An I/O error occurs on closing stream", e);
		} finally {
			super.close();
		}
	}
}
