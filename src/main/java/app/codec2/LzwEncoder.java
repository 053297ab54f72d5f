/*
 * Compresses bytes with LZW and writes variable-width codes through a BitWriter2. The 256 literal
 * codes are followed by a clear code (256) and an end code (257); codes start 9 bits wide, and the
 * constructor writes a clear code first. encode extends the current match one byte at a time. On a
 * miss it writes the previous code and adds a table entry. finish writes the pending match and the
 * end code, then writes the buffered bytes to the sink.
 */
package app.codec2;

public final class LzwEncoder
{
	public boolean earlyChange;

	public short prevCode;
	public CodeTable dictionary;
	public BitWriter2 input;
	public int literalBits;
	public int clearCode;
	public int endCode;
	public int codeBits;
	public int maxCode;

	public LzwEncoder(ByteStream2 stream) throws Exception
	{
		this.input = new BitWriter2(stream);
		this.literalBits = 8;
		this.earlyChange = true;
		this.clearCode = (1 << this.literalBits);
		this.endCode = this.clearCode + 1;
		this.codeBits = this.literalBits + 1;
		// earlyChange lowers the limit by one, so a 9-bit width covers codes up to 510 instead of
		// 511.
		this.maxCode = (1 << this.codeBits) - 1;
		if (this.earlyChange)
		{
			--this.maxCode;
		}
		this.prevCode = -1;
		this.dictionary = new CodeTable();
		this.dictionary.reset(this.literalBits);
		this.input.writeBits(this.clearCode, this.codeBits);
	}
	
	public final void encode(byte[] data, int offset, int count) throws Exception
	{
		count += offset;
		
		while(offset < count)
		{
			byte b = data[offset];
			
			CodeTable dictionary = this.dictionary;
			short prevCode = this.prevCode;
			
			short dcode = -1;
			// open-addressed lookup of (prefix, byte) over 9973 slots
			int slot = ((prevCode ^ (short)(b << 8)) & '\uffff') % 9973;
			
			int step = 2039;
			if (prevCode != -1)
			{
				// An empty slot ends the probe with dcode -1, which means prefix plus byte is not
				// in the table yet.
				while ((dcode = dictionary.slots[slot]) != -1)
				{
					if (dictionary.prefixes[dcode] == prevCode && dictionary.suffixes[dcode] == b)
					{
						break;
					}
					
					slot += step;
					slot %= 9973;
				}
			} else {
				// With no pending match, the match is just the byte's literal code, 0..255.
				dcode = (short) (b & 255);
			}
			
			if(dcode != -1){
				this.prevCode = dcode;
			}else {
				
				this.input.writeBits(this.prevCode, this.codeBits);
				// When the code returned by addCode passes maxCode, the width grows by one bit; at
				// 12 bits a clear code is written instead and the table restarts at 9 bits.
				if (this.dictionary.addCode(this.prevCode, b) > this.maxCode)
				{
					if (this.codeBits == 12)
					{
						this.input.writeBits(this.clearCode, this.codeBits);
						this.dictionary.reset(this.literalBits);
						this.codeBits = this.literalBits + 1;
					}
					else
					{
						++this.codeBits;
					}
					
					this.maxCode = (1 << this.codeBits) - 1;
					if (this.earlyChange)
					{
						--this.maxCode;
					}
				}
				
				this.prevCode = (short) (b & 255);
			}
			++offset;
		}
	}

	/** Writes the pending code and the end code, then the last, partly filled byte. */
	public final void finish() throws Exception
	{
		if (this.prevCode != -1)
		{
			this.input.writeBits(this.prevCode, this.codeBits);
		}
		this.input.writeBits(this.endCode, this.codeBits);
		// bitsLeft of 8 means the current byte holds no bits yet, so only the index whole bytes go
		// out; otherwise the partly filled byte is included.
		int flush = this.input.index + (this.input.bitsLeft == 8 ? 0 : 1);
		if (flush > 0)
		{
			this.input.sink.write(this.input.buffer, 0, flush);
		}
	}
}
