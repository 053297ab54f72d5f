/*
 * Packs values of arbitrary bit length into a 256-byte buffer and writes it to a ByteStream2 in
 * blocks of 255 bytes, each preceded by a 255 byte when msbFirst is set. index is the byte being
 * filled and bitsLeft its free bits. Each new byte is reset to 0 before use so bits can be ORed
 * into it.
 */
package app.codec2;

public final class BitWriter2 {
	public ByteStream2 sink;
	public int bitsLeft;
	public byte[] buffer;
	
	public int index;
	
	public boolean msbFirst = false;
	
	public BitWriter2(ByteStream2 value) {
		sink = value;
		msbFirst = false;
		buffer = new byte[256];
		index = 0;
		bitsLeft = 8;
	}
	
	public void writeBits(int bits, int count)
		throws Exception {
		do {
			// emit a full block of 255 bytes before continuing
			if (index == 254
				&& bitsLeft == 0
				|| index > 254) {
				if (msbFirst) {
					sink.writeByte((byte)255);
				}
				sink.write(buffer, 0, 255);
				buffer[0] = 0;
				index = 0;
				bitsLeft = 8;
			}
			int bytesLeft = bitsLeft;
			int mask;
			// Example with bitsLeft 8, count 3 and bits 5: msbFirst places the value at the low
			// end giving 0x05, otherwise at the high end giving 0xA0, and both leave bitsLeft at
			// 5.
			if (count <= bytesLeft) {
				if (msbFirst) {
					buffer[index] = (byte)(buffer[index]
						| (((1 <<
						count)
						- 1)
						& bits)
						<< 8 - bytesLeft
					);
					bitsLeft = bytesLeft -
						count;
				} else {
					buffer[index] = (byte)(buffer[index]
						| (((1 <<
						count)
						- 1)
						& bits)
						<< bytesLeft - count
					);
					bitsLeft = bytesLeft -
						count;
				}
				count = 0;
			} else {
				// When the value spans bytes, msbFirst writes its low bits first and shifts them
				// off, while the other order writes its high bits first and keeps the rest for the
				// next byte.
				if (msbFirst) {
					buffer[index] |= (((1 <<
						bytesLeft)
						- 1) & bits
					)
						<< 8 - bytesLeft;
					bits >>= bytesLeft;
					count -= bytesLeft;
					++index;
					buffer[index] = 0;
					bitsLeft = 8;
				} else {
					mask = (1 << bytesLeft)
						- 1;
					buffer[index] = (byte)((bits
						>>> count - bytesLeft
						& mask)
						| buffer[index]);
					count -= bytesLeft;
					buffer[++index] = 0;
					bitsLeft = 8;
				}
			}
		} while (count != 0);
	}
}
