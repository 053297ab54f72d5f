/*
 * Supplies variable-width LZW codes to LzwDecoderBase by pulling byte blocks from a BitReader and
 * taking each code from the most significant end of a bit buffer. onReset recomputes codeMask so
 * that it keeps matching currentCodeSize.
 */
package compression.lzw;

import com.aspose.slides.exceptions.ArgumentNullException;

import bitstream.BitReader;
import f.g.b.yf0.cache2.CacheKey;
import f.g.b.yf0.cache2.ReadResult;

public class LzwDecoder2 extends LzwDecoderBase
{
	public final BitReader inputReader;
	public int bitBuffer;

	public int inputLength;
	public int inputPos;

	public byte[] inputBuffer;
	/**
	 * 8 minus this value is the number of unread bits at the low end of bitBuffer, so 8 means the
	 * buffer is empty.
	 */
	public int bitsRemaining = 8;

	public int codeMask;


	@Override
	public int mapCode(int code)
	{
		return code - 1;
	}

	public LzwDecoder2(BitReader bufferReader, int originalSizeDecrement)
	{
		super(originalSizeDecrement, 2);

		if (bufferReader == null)
			throw new ArgumentNullException("bufferReader");

		inputReader = bufferReader;
		codeMask = (1 << currentCodeSize) - 1;
	}


	@Override
	public void onReset()
	{
		codeMask = (1 << currentCodeSize) - 1;
	}

	@Override
	public CacheKey readCode()
	{
		CacheKey result = new CacheKey();
		result.visible = true;

		bitsRemaining += currentCodeSize;

		// Example with 9-bit codes and an empty buffer: 8 + 9 = 17, two loaded bytes bring it to
		// 1, and the shift by 7 then takes the top 9 of 16 bits, leaving 7 bits unread.
		while (bitsRemaining > 8)
		{
			if (inputPos < inputLength)
			{
				bitBuffer <<= 8;
				bitBuffer |= inputBuffer[inputPos++] & 0xFF;
				bitsRemaining -= 8;

			} else {
				ReadResult readBlockResult = inputReader.readBlock().copy();

				// A nonzero status ends the loop with visible false and the block's message as
				// label, so the caller must not use level.
				if (readBlockResult.status == 0) {
					inputBuffer = readBlockResult.data;
					inputLength = readBlockResult.count;
					inputPos = 0;
				}
				else
				{
					result.visible = false;
					result.label = readBlockResult.message;
					break;
				}
			}
		}

		result.level = (bitBuffer >> (8 - bitsRemaining)) & codeMask;
		return result;
	}
}
