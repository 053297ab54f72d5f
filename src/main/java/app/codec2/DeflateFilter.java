/*
 * Compresses the bytes of each write call as one complete zlib stream with java.util.zip.Deflater
 * and appends the result to the target ByteStream2. Several writes therefore produce several
 * back-to-back streams.
 */
package app.codec2;

import java.util.zip.Deflater;

public final class DeflateFilter extends FilterStream
{
	public DeflateFilter(ByteStream2 output)
	{
		super(output);
	}
	@Override
	public void write(byte[] buffer, int offset, int count)
		 throws Exception
	{
		final ByteStream2 zipData = this.target;
		{
			zipData.getLength();
			// Output chunk size is the input length below 10240*1024 bytes and a third of it above
			// that; the minimum of 1 keeps deflate usable on a zero-length write.
			int blockSize = Math.max(1, count < 10240 * 1024 ? count : count / 3);
			Deflater writer = new Deflater();
			try
			{
				writer.setInput(buffer, offset, count);
				writer.finish();
				byte[] block = new byte[blockSize];
				int produced = 0;
				while(true)
				{
					produced = writer.deflate(block, 0, blockSize);
					// Once finish() has been called and all output is drained, deflate returns 0,
					// which ends the loop.
					if(produced <= 0)
                    {
                        break;
                    }
                    zipData.write(block, 0, produced);
				}
			}
			finally
			{
				// end releases Deflater's native memory even when writing to the target throws.
				writer.end();
			}
			zipData.getLength();
		}
	}
}
