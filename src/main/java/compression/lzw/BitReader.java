package compression.lzw;

import com.aspose.slides.exceptions.EndOfStreamException;

import f.g.b.yf0.cache2.SliceStream;

/**
 * Reads bit fields least significant bit first, crossing byte boundaries as needed.
 */
public class BitReader
{
	public final SliceStream source;
	public int bitOffset;
	public int currentByte;
	public static final byte[] bitMasks = new byte[]{(byte) 0x01, (byte) 0x03, (byte) 0x07, (byte) 0x0F, (byte) 0x1F, (byte) 0x3F, (byte) 0x7F, (byte) 0xFF};

	/** Initializes object */
	public BitReader(SliceStream stream)
	{
		source = stream;

		bitOffset = -1; // force read new byte to bit buffer
	}

	/**
	 * Reads the requested number of bits, the lowest bits of each byte first.
	 *
	 * Throws an {@link EndOfStreamException} if the end of the stream is reached (marker -1).
	 */

	public int readBits(int value)
	{
		int bits = value; // target bitcount we want to read
		int result = 0; // result value

		int i = 0;
		int j;

		// read number of required bits
		while (bits > 0)
		{
			// read a byte if the current one is used up
			if (bitOffset < 0 || bitOffset >= 8)
			{
				// read next byte
				currentByte = source.readByte();
				// reset current (for fetched byte) bit pointer
				bitOffset = 0;

				// if reached end of stream...
				if (currentByte == -1)
					throw new com.aspose.slides.exceptions.EndOfStreamException();
			}

			// check to avoid reading beyond the byte bound
			int bitCount = bitOffset + bits - 8;
			// Take at most the bits left in the current byte. For example, with bitOffset 5 and 6
			// bits wanted, 3 bits come now and 3 come from the next byte.
			if (bitCount > 0)
				bitCount = 8 - bitOffset;
			else
				bitCount = bits;

			// read num. of bits to result buffer
			j = (currentByte & 0xFF) & bitMasks[bitCount - 1];
			result |= (j & 0xFF) << i;
			i += bitCount;

			// move bit 'pointer'
			bitOffset += bitCount;
			// Shift the consumed bits out so the next ones sit at the bottom; a used-up byte is
			// replaced on the next pass.
			if (bitOffset < 8)
				currentByte = currentByte >> bitCount;

			bits -= bitCount;
		}
		return result;
	}
}
