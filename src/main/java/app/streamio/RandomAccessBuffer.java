/*
 * Wraps a RandomAccessFile with one in-memory window so DataInput and DataOutput calls mostly
 * touch an array instead of the file. The window holds file bytes from bufferStart up to
 * bufferEnd, position is the logical file pointer, and dirty marks window bytes not yet written
 * back. seekBuffer is where the window moves: it writes dirty bytes back through flushBuffer, then
 * refills from the new offset with readRaw. closeFile writes pending bytes and applies
 * declaredLength.
 */
package app.streamio;

import app.helpers.BasicCalculations;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.RandomAccessFile;

public class RandomAccessBuffer implements DataInput, DataOutput {
	public RandomAccessFile file;
	/**
	 * True only for mode "r"; closeFile then never resizes the file.
	 */
	public boolean readOnly;
	public long bufferStart;
	public long bufferEnd;
	/**
	 * Valid bytes in the window, 0 to buffer.length; bufferEnd is kept equal to bufferStart plus
	 * this.
	 */
	public int bufferValid;
	/**
	 * Logical file pointer; it may lie outside the window until the next seekBuffer.
	 */
	public long position;
	public byte[] buffer;
	/**
	 * Set when a refill reads nothing, so reads return -1 rather than refill again.
	 */
	public boolean eof;
	public boolean dirty = false;
	/**
	 * Applied by closeFile when nonzero; zero leaves the file length alone.
	 */
	public long declaredLength = 0;
	/**
	 * Makes readRaw report short reads as complete.
	 */
	public boolean padToLength = false;


	/**
	 * bufferSize fixes the window capacity; the window starts empty at offset 0.
	 */
	public RandomAccessBuffer(String fileName, String openOptions, int bufferSize) {
		try {
			this.file = new RandomAccessFile(fileName, openOptions);
		} catch (java.io.FileNotFoundException e) {
			throw new com.aspose.slides.exceptions.FileNotFoundException(
					BasicCalculations.concatSimple("File not found File: ", fileName), fileName, e);
		}
		this.readOnly = openOptions.equals("r");
		this.bufferStart = 0;
		this.bufferEnd = 0;
		this.bufferValid = 0;
		this.position = 0;
		this.buffer = new byte[bufferSize];
		this.eof = false;
	}

	/**
	 * Inside the window only position moves; otherwise dirty bytes are flushed first, since the
	 * refill would discard them, and the window restarts at newPos. Example: with window 0..4096,
	 * a seek to 5000 reads up to buffer.length bytes from offset 5000.
	 */
	public void seekBuffer(long newPos) {
		eof = false;
		if (newPos >= bufferStart && newPos < bufferEnd) {
			// Don't need to change buffer; position is in range.
			position = newPos;
			return;
		}
		if (dirty)
			flushBuffer();

		bufferStart = newPos;
		position = newPos;
		if ((bufferValid = readRaw(newPos, buffer, 0, buffer.length)) <= 0) {
			// End of file
			bufferValid = 0;
			eof = true;
		} else
			eof = false;
		bufferEnd = bufferStart + bufferValid;
	}

	@Override
	public final void readFully(byte b[], int off, int len) {
		// readBuffered may return fewer bytes than asked, so this loops; -1 at end of file becomes
		// a RuntimeException.
		int total = 0;
		while (total < len) {
			int rb = readBuffered(b, off + total, len - total);
			if (rb < 0)
				throw new RuntimeException();
			total += rb;
		}
	}

	@Override
	public final String readLine() {
		// Each byte becomes one char 0 to 255 with no charset; a line ends at \n, \r, \r\n or end
		// of file, and a byte following a lone \r is un-read by seeking back.
		StringBuffer buff = new StringBuffer();
		boolean eof = false;
		int ch = -1;
		while (!eof) {
			ch = readBufferedByte();
			if ((ch == -1) || (ch == '\n'))
				eof = true;
			else if (ch == '\r') {
				long oldpos = position;
				int ch2 = readBufferedByte();
				if (ch2 != '\n') {
					seekBuffer(oldpos); // Reset position
				}
				eof = true;
			} else
				buff.append((char) ch);
		}
		// null only when end of file comes before any byte of the line.
		if ((ch == -1) && (buff.length() == 0))
			return null;
		return buff.toString();
	}

	@Override
	public int skipBytes(int offset) {
		// Only moves the pointer, even past end of file, and always reports offset as skipped.
		seekBuffer(position + offset);
		return offset;
	}

	/**
	 * Reads straight from the file at the given offset without touching the window.
	 */
	public int readRaw(long position, byte[] b, int off, int len) {
		int r;
		try {
			file.seek(position);
			r = file.read(b, off, len);
		} catch (java.io.IOException e) {
			throw new com.aspose.slides.exceptions.IOException("exception", e);
		}
		if (padToLength && (r < len))
			r = len;
		return r;
	}

	/**
	 * Copies from the window, then gets the rest by one raw read if it exceeds the window
	 * capacity, else by one refill, so it may return fewer than len. Example with capacity 4096,
	 * window 0..4096, position 4000, len 200: 96 bytes come from the window, seekBuffer(4096)
	 * refills, and up to 104 more are copied.
	 */
	public int readBuffered(byte b[], int off, int len) {
		if (eof)
			return -1;
		int amount;
		long endpos = bufferEnd;
		long readsize;
		int totalread = 0;
		amount = (int) (endpos - position);
		if (amount < 1) {
			// Buffer doesn't contain the position we want
			seekBuffer(position); // Reposition the buffer and try again.
			return readBuffered(b, off, len);
		}
		if (amount >= len)
			amount = len;
		System.arraycopy(buffer, (int) (position - bufferStart), b, off, amount); // Copy
																					// data
		totalread += amount;
		position += amount; // Move Position
		if (amount < len) {
			// Read the remaining data from beyond the current buffer.
			readsize = len - amount;
			amount = -1;
			if (readsize > buffer.length) {
				// If wanted readsize is larger than buffer, do unbuffered
				// read
				amount = readRaw(position, b, off + totalread, (int) readsize);
			} else {
				// Read another buffer; if insufficient data is read, copy
				// what was read.
				seekBuffer(position);
				if (!eof) {
					amount = ((bufferValid > readsize) ? (int) readsize : bufferValid);
					System.arraycopy(buffer, 0, b, off + totalread, amount);
				}
			}
			if (amount > 0) {
				totalread += amount;
				position += amount;
			}
		}
		return totalread;
	}

	/**
	 * Setting file to null makes a second call return at once; the length changes only when
	 * writable, declaredLength is nonzero and it differs.
	 */
	public void closeFile() {
		if (file == null)
			return;
		flushBuffer();
		try {
			long filelen = file.length();
			if (!readOnly && (declaredLength != 0) && declaredLength != filelen)
				file.setLength(declaredLength);
			file.close();
			file = null;
		} catch (java.io.IOException e) {
			throw new com.aspose.slides.exceptions.IOException("exception", e);
		}
	}

	/**
	 * Small writes fill the room up to the window's capacity end, then seekBuffer moves the window
	 * to position and the rest goes at its start. Example with capacity 8, window at 0, position
	 * 6, len 5: bytes land at 6 and 7, the window flushes and restarts at 8, and 3 bytes go to
	 * offsets 0 to 2.
	 */
	public void writeBuffered(byte b[], int off, int len) {
		int amount;
		if (len < buffer.length) {
			// Measured to the capacity end, not bufferEnd, so writes can grow the window; zero
			// when position lies before the window start.
			int buflen = (int) (bufferStart + buffer.length - position);
			if (position < bufferStart)
				buflen = 0;
			if (buflen > 0) {
				amount = (buflen > len) ? len : buflen;
				System.arraycopy(b, off, buffer, (int) (position - bufferStart), amount);
				dirty = true;
				long oldendpos = position + amount;
				if (oldendpos > bufferEnd)
					bufferEnd = oldendpos;
				bufferValid = (int) (bufferEnd - bufferStart);
				position += amount;
			} else
				amount = 0;
			if (amount < len) {
				seekBuffer(position); // Flush or fill buffer
				amount = len - amount;
				System.arraycopy(b, off + len - amount, buffer, (int) (position - bufferStart), amount);
				dirty = true;
				long oldendpos = position + amount;
				if (oldendpos > bufferEnd)
					bufferEnd = oldendpos;
				bufferValid = (int) (bufferEnd - bufferStart);
				position += amount;
			}
		} else {
			// Too big to buffer; just write
			if (dirty)
				flushBuffer();
			try {
				file.seek(position);
				file.write(b, off, len);
				position += len;
				// Emptying the window at the new position keeps stale window bytes for the written
				// range from being read back.
				bufferStart = position; // This means we don't need to flush
										// anything.
				bufferValid = 0;
				bufferEnd = bufferStart + bufferValid;
			} catch (java.io.IOException e) {
				throw new com.aspose.slides.exceptions.IOException("exception", e);
			}
		}
	}

	/**
	 * bufferEnd can pass the file end while buffered writes are pending.
	 */
	public long length() {
		long fl;
		try {
			fl = file.length();
		} catch (java.io.IOException e) {
			throw new com.aspose.slides.exceptions.IOException("exception", e);
		}
		if (fl < bufferEnd)
			return bufferEnd;
		return fl;
	}

	/**
	 * Writes back all bufferValid bytes at bufferStart, not just changed ones.
	 */
	public void flushBuffer() {
		if (dirty) {
			try {
				file.seek(bufferStart);
				file.write(buffer, 0, bufferValid);
			} catch (java.io.IOException e) {
				throw new com.aspose.slides.exceptions.IOException("exception", e);
			}
			dirty = false;
		}
	}

	/**
	 * Returns 0 to 255 or -1; outside the window it refills at position once and retries.
	 */
	public int readBufferedByte() {
		if (position < bufferEnd) {
			// Data is in buffer
			int val = buffer[(int) (position - bufferStart)] & 0xFF;
			++position;
			return val;
		}
		if (eof)
			return -1;
		// Read/move buffer
		seekBuffer(position);
		return readBufferedByte();
	}

	@Override
	public final boolean readBoolean() {
		int b;
		if (0 <= (b = readBufferedByte())) {
			return b != 0;
		}

		throw new RuntimeException();
	}

	@Override
	public final byte readByte() {
		int b;
		if (0 <= (b = readBufferedByte())) {
			return (byte) b;
		}

		throw new RuntimeException();
	}

	@Override
	public final char readChar() {
		int a;
		int b;
		// Both bytes are read first; -1 has every bit set, so the OR is negative if either hit end
		// of file. The first byte read is the low one.
		if (0 <= ((a = readBufferedByte()) | (b = readBufferedByte()))) {
			return (char) ((b << 8) + a);
		}

		throw new RuntimeException();
	}

	@Override
	public final double readDouble() {
		return (Double.longBitsToDouble(readLong()));
	}

	@Override
	public final float readFloat() {
		return (Float.intBitsToFloat(readInt()));
	}

	@Override
	public final void readFully(byte[] b) {
		readFully(b, 0, b.length);
	}

	@Override
	public final int readInt() {
		int a, b, c, d;
		if (0 <= ((a = readBufferedByte()) | (b = readBufferedByte()) | (c = readBufferedByte())
				| (d = readBufferedByte()))) {
			// Bytes 01 02 03 04 give 0x04030201.
			return ((d << 24) + (c << 16) + (b << 8) + a);
		}

		throw new RuntimeException();
	}

	@Override
	public final long readLong() {
		// Little-endian: low word first, then high word.
		long a;
		long b;
		a = readInt() & 0xFFFFFFFFL;
		b = readInt() & 0xFFFFFFFFL;
		b <<= 32;

		return a + b;
	}

	@Override
	public final short readShort() {
		int a, b;
		if (0 <= ((a = readBufferedByte()) | (b = readBufferedByte()))) {
			return (short) ((b << 8) + a);
		}

		throw new RuntimeException();
	}

	@Override
	public final String readUTF() {
		try {
			return DataInputStream.readUTF(this);
		} catch (java.io.IOException e) {
			throw new com.aspose.slides.exceptions.IOException("exception", e);
		}
	}

	@Override
	public final int readUnsignedByte() {
		int byte1;
		if (0 <= (byte1 = readBufferedByte())) {
			return byte1;
		}

		throw new RuntimeException();
	}

	@Override
	public final int readUnsignedShort() {
		int byte1, byte2;
		if (0 <= ((byte1 = readBufferedByte()) | (byte2 = readBufferedByte()))) {
			return ((byte2 << 8) + byte1);
		}

		throw new RuntimeException();
	}

	@Override
	public String toString() {
		return BasicCalculations.newBuilderFrom("fp=").append(position).append(", bs=").append(bufferStart).append(", de=")
				.append(bufferEnd).append(", ds=").append(bufferValid).append(", bl=").append(buffer.length)
				.append(", readonly=").append(readOnly).append(", bm=").append(dirty).toString();
	}

	@Override
	public void write(int b) {
		// Overwrites inside the window, appends while capacity remains, else moves the window to
		// position and retries; only the low eight bits are stored.
		if (position < bufferEnd) {
			// Data is in buffer
			buffer[(int) (position - bufferStart)] = (byte)b;
			dirty = true;
			++position;
			return;
		}
		if (bufferValid != buffer.length) {
			// Not full buffer, just add it
			buffer[(int) (position - bufferStart)] = (byte) b;
			dirty = true;
			++position;
			++bufferValid;
			++bufferEnd;
			return;
		}
		// Read/move buffer
		seekBuffer(position);
		write(b); // retry the write now
	}

	@Override
	public void write(byte b[]) {
		writeBuffered(b, 0, b.length);
	}

	@Override
	public void write(byte b[], int off, int len) {
		writeBuffered(b, off, len);
	}

	@Override
	public final void writeBoolean(boolean value) {
		write(value ? 1 : 0);
	}

	@Override
	public final void writeByte(int value) {
		write(value);
	}

	@Override
	public final void writeBytes(String s) {
		int len = s.length();
		for (int i = 0; i < len; i++) {
			write((byte) s.charAt(i));
		}
	}

	@Override
	public final void writeChar(int value) {
		write((value >>> 8) & 0xFF);
		write((value >>> 0) & 0xFF);
	}

	@Override
	public final void writeChars(String s) {
		int len = s.length();
		for (int i = 0; i < len; i++) {
			int v = s.charAt(i);
			write((v >>> 8) & 0xFF);
			write((v >>> 0) & 0xFF);
		}
	}

	@Override
	public final void writeDouble(double value) {
		writeLong(Double.doubleToLongBits(value));
	}

	@Override
	public final void writeFloat(float value) {
		writeInt(Float.floatToIntBits(value));
	}

	@Override
	public final void writeInt(int value) {
		// High byte first: 0x01020304 is written as 01 02 03 04.
		write((value >>> 24) & 0xFF);
		write((value >>> 16) & 0xFF);
		write((value >>> 8) & 0xFF);
		write((value >>> 0) & 0xFF);
	}

	@Override
	public final void writeLong(long value) {
		write(((int) (value >>> 56)) & 0xFF);
		write(((int) (value >>> 48)) & 0xFF);
		write(((int) (value >>> 40)) & 0xFF);
		write(((int) (value >>> 32)) & 0xFF);
		write(((int) (value >>> 24)) & 0xFF);
		write(((int) (value >>> 16)) & 0xFF);
		write(((int) (value >>> 8)) & 0xFF);
		write(((int) (value >>> 0)) & 0xFF);
	}

	@Override
	public final void writeShort(int v) {
		write((v >>> 8) & 0xFF);
		write((v >>> 0) & 0xFF);
	}

	@Override
	public final void writeUTF(String str) {
		// Modified UTF-8: a two-byte length, high byte first, then one byte per char 1 to 0x7F,
		// three above 0x7FF, two otherwise.
		int strlen = str.length();
		int encodedlen = 0;
		int c;

		/* use charAt instead of copying String to char array */
		for (int i = 0; i < strlen; i++) {
			c = str.charAt(i);
			// Char 0 falls outside this range, so it takes two bytes, C0 80.
			if ((c >= 0x0001) && (c <= 0x007F)) {
				encodedlen++;
			} else if (c > 0x07FF) {
				encodedlen += 3;
			} else {
				encodedlen += 2;
			}
		}

		// The prefix holds at most 65535, so longer text throws before any byte is written.
		if (encodedlen > 65535) {
			throw new RuntimeException();
		}

		write((encodedlen >>> 8) & 0xFF);
		write((encodedlen >>> 0) & 0xFF);

		int i = 0;
		for (i = 0; i < strlen; i++) {
			c = str.charAt(i);
			if (!((c >= 0x0001) && (c <= 0x007F))) {
				break;
			}
			write(c);
		}

		for (; i < strlen; i++) {
			c = str.charAt(i);
			if ((c >= 0x0001) && (c <= 0x007F)) {
				write(c);

			} else if (c > 0x07FF) {
				write(0xE0 | ((c >> 12) & 0x0F));
				write(0x80 | ((c >> 6) & 0x3F));
				write(0x80 | ((c >> 0) & 0x3F));
			} else {
				// Example: é, 0xE9, becomes C3 A9.
				write(0xC0 | ((c >> 6) & 0x1F));
				write(0x80 | ((c >> 0) & 0x3F));
			}
		}
	}
}
