/*
 * Reads little-endian integers, booleans, raw bytes and decoded text from a ByteStream2.
 * Fixed-size values are gathered by fill into the 16-byte scratch array and then assembled with
 * shifts and masks. Text goes through the TextCodec in charset, which defaults to UTF-8 and can be
 * replaced through the two-argument constructor. Every read advances the shared source, so values
 * come back in the order they were written.
 */
package app.codec2;

import java.io.EOFException;
import java.nio.CharBuffer;

public class BinaryReader2 {
	public byte[] scratch;
	public ByteStream2 source;
	public TextCodec charset;
	
	public BinaryReader2(ByteStream2 value) {
		if (!assertionsDisabled && value == null) {
			throw new AssertionError();
		}
		source = value;
		scratch = new byte[16];
		charset = TextCodec.getUtf8();
	}
	
	public final boolean readBoolean()
		throws Exception {
		fill(1);
		return scratch[0] != 0;
	}
	
	public final char readChar()
		throws Exception {
		char[] value = readChars(1);
		if (!assertionsDisabled
			&& value.length !=
			1) {
			throw new AssertionError();
		}
		return value[0];
	}
	
	public final void fill(int count)
		throws Exception {
		// Only 1 to 16 bytes fit in scratch, so larger or non-positive requests are rejected
		// before any byte is read.
		if (count <= 0 || count > scratch.length) {
			throw new IllegalArgumentException
				("numBytes");
		}
		int offset = 0;
		int n;
		do {
			n = source.read(scratch,
				offset, count
					- offset);
			// A read that returns no bytes before count is reached means the stream ended in the
			// middle of a value.
			if (n == 0) {
				throw new EOFException
					("End of file reached.");
			}
			offset += n;
		} while (offset < count);
	}
	
	public final char[] readChars(int count)
		throws Exception {
		if (count < 0) {
			throw new IllegalArgumentException
				("count");
		}
		if (count == 0) {
			return new char[0];
		}
		char[] value = new char[count];
		// Sizes the buffer for the widest encoding per character, so that count characters fit
		// whatever bytes are read.
		int requiredByteCount = (int)
			(charset
				.createEncoder()
				.maxBytesPerChar()
				* count);
		byte[] buffer = new byte[requiredByteCount];
		int readBytes = source.read(buffer,
			0, requiredByteCount);
		TextCodec encoding;
		if ((encoding = charset) == null) {
			throw null;
		}
		// step the source back by the bytes the decoder did not consume
		int bytesUsed = encoding
			.decodeInto(buffer, 0, readBytes,
				CharBuffer
					.wrap(value))
			- readBytes;
		if (bytesUsed != 0) {
			source.skip(bytesUsed, 1);
		}
		return value;
	}
	
	public final ByteStream2 getSource() {
		return source;
	}
	
	public final byte readByte()
		throws Exception {
		this.fill(1);
		return scratch[0];
	}
	
	public final long readLong()
		throws Exception {
		// The first int is the low half and the second the high half; masking each with 0xFFFFFFFF
		// stops a negative low int from sign-extending over the high bits.
		return ((long)this.readInt()
			& 4294967295L
			| ((long)this.readInt()
			& 4294967295L)
			<< 32);
	}
	
	public final byte[] readBytes(int count)
		throws Exception {
		if (count < 0) {
			throw new IllegalArgumentException
				("count");
		}
		byte[] array = new byte[count];
		int bytesRead = 0;
		int sourceRemainingCount = count;
		int length;
		do {
			length = source.read(array,
				bytesRead,
				sourceRemainingCount);
			// A zero-length read ends the loop early and the result is trimmed to the bytes
			// actually received, so callers can get fewer than count.
			if (length == 0) {
				break;
			}
			sourceRemainingCount -=
				length;
			bytesRead +=
				length;
		} while (sourceRemainingCount > 0);
		if (bytesRead !=
			count) {
			byte[] obj = new byte[bytesRead];
			System
				.arraycopy(array, 0,
					obj, 0,
					bytesRead
				);
			array = obj;
		}
		return array;
	}
	
	public final short readInt16()
		throws Exception {
		return readShort();
	}

	public final short readShort()
		throws Exception {
		this.fill(2);
		// Bytes are little-endian: FF 7F gives 0x7FFF, and FF FF gives -1 once cast to short.
		return (short)((scratch[0]
			&
			255)
			|
			(scratch[1]
				&
				255)
				<<
				8);
	}
	
	public final int readInt()
		throws Exception {
		this.fill(4);
		return (scratch[0]
			&
			255)
			|
			(scratch[1]
				&
				255)
				<<
				8
			|
			(scratch[2]
				&
				255)
				<<
				16
			|
			(scratch[3]
				&
				255)
				<<
				24;
	}
	
	public BinaryReader2(ByteStream2 stream, TextCodec charset) {
		this(stream);
		if (!assertionsDisabled && charset == null) {
			throw new AssertionError();
		}
		this.charset = charset;
	}
	
	static final boolean assertionsDisabled =
		!BinaryReader2.class
			.desiredAssertionStatus();

	/** A 16-bit unsigned word. */
	public final int readWord() throws Exception
	{
		// Masking undoes the short's sign extension, so bytes FF FF give 65535 instead of -1.
		return readShort() & 0xFFFF;
	}

	public final long readUnsignedInt() throws Exception
	{
		return readInt() & 0xFFFFFFFFL;
	}
}
