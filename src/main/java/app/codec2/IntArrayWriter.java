/*
 * Keeps a list of 32-bit values, stored zero-extended in a LongList, and converts them to and from
 * bytes. toStream writes four little-endian bytes per value. The stream constructor rewinds the
 * stream and reads back length/4 ints.
 */
package app.codec2;

public class IntArrayWriter
{
	public IntArrayWriter()
	{
	}
	public final void appendInt(int value)
	{
		// Masking stores the unsigned value, so -1 becomes 4294967295; getInt's cast restores the
		// same 32 bits.
		bits.add(value & 4294967295L);
	}
	public final int getInt(int index)
	{
		return (int)(bits.get((int)(index & 4294967295L)));
	}
	public final ByteBuffer2 toStream()
		 throws Exception
	{
		ByteBuffer2 output = new ByteBuffer2(0); //convert ints to bytes
		TextCodec.getUnicode();
		TextCodec.getUnicode();
		byte[] scratch = new byte[16];
		int i = 0;
		for(; ((i & 4294967295L) < bits.size); ++i)
		{
			int bit = this.getInt(i);
			// Least significant byte first: 0x01020304 is written as 04 03 02 01.
			scratch[0] = (byte)(bit);
			scratch[1] = (byte)(bit >>> 8);
			scratch[2] = (byte)(bit >>> 16);
			scratch[3] = (byte)(bit >>> 24);
			output.write(scratch, 0, 4);
		}
		return output;
	}
	public IntArrayWriter(ByteStream2 stream)
		 throws Exception
	{
		stream.setPosition(0L);
		// Integer division drops a trailing partial int, so a 10-byte stream yields 2 values.
		final int numInts = (int)stream.getLength() / 4;
		BinaryReader2 reader = new BinaryReader2(stream, TextCodec.getUnicode());
		{
			final int minLen = this.bits.size + numInts;
			if(this.bits.values.length < minLen)
            {
                this.bits.ensureCapacity(minLen);
            }
            for(int i = 0; i < numInts; ++i)
			{
				int value = reader.readInt();
				this.bits.add(value & 4294967295L);
			}
		}
	}
	public LongList bits = new LongList();
}
