/*
 * Packs each code, currentCodeSize bits wide, most significant bit first into 255-byte chunks and
 * hands every full chunk to the ChunkSink.
 */
package compression.lzw;

import app.callback.ChunkSink;

/**
 * LZW data compressor.
 */
public class LzwEncoder2 extends LzwEncoderBase
{
	public LzwEncoder2(ChunkSink processor, int originalSizeDecrement)
	{
		super(processor, originalSizeDecrement, 2);
	}

	public int outputCount;
	public int bitAccumulator;
	public int bitCount;

	public byte[] outputBuffer = new byte[255];

	@Override
	public void emitCode(int code)
	{
		// Only the low bitCount bits matter, because older bits are dropped by the byte cast.
		// Example: the 9-bit code 0x100 on an empty accumulator emits 0x80 and keeps one 0 bit.
		bitAccumulator = (bitAccumulator << currentCodeSize) | code;
		bitCount += currentCodeSize;
		while (bitCount >= 8)
		{
			outputBuffer[outputCount++] = (byte) (bitAccumulator >> (bitCount -= 8));
			if (outputCount == outputBuffer.length)
			{
				bufferProcessor.writeChunk(outputBuffer, outputCount);
				// A fresh array follows each handed-off chunk, so later codes never overwrite the
				// array the sink received; a partial chunk stays here.
				outputBuffer = new byte[255];
				outputCount = 0;

			}
		}
	}



	@Override
	public int mapCode(int code)
	{
		return code - 1;
	}
}
