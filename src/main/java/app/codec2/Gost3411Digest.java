/*
 * Computes a 32-byte hash. Input is collected into 32-byte blocks, and each full block is added
 * into a 256-bit checksum and mixed into hash by processBlock. processBlock derives round keys
 * from hash and the block, runs cipher over 8-byte slices and folds the result with shuffleBlock.
 * doFinal zero-pads the last block, processes a length block and then the checksum, copies hash
 * out and calls reset.
 */
package app.codec2;

public final class Gost3411Digest implements Copyable, Rect3
{

	public static final byte[] SBOX = new byte[]
	{
		(byte)0x00, (byte) -1, (byte)0x00, (byte) -1, (byte)0x00, (byte) -1, (byte)0x00,
		(byte) -1,
		(byte) -1, (byte)0x00, (byte) -1, (byte)0x00, (byte) -1, (byte)0x00, (byte) -1, (byte)0x00,
		(byte)0x00, (byte) -1, (byte) -1, (byte)0x00, (byte) -1, (byte)0x00, (byte)0x00,
		(byte) -1,
		(byte) -1, (byte)0x00, (byte)0x00, (byte)0x00, (byte) -1, (byte) -1, (byte)0x00, (byte) -1
	};

	public byte[] sbox;
	public BlockCipher cipher = new Gost28147Engine();

	public byte[] hash = new byte[32];
	public byte[] lengthBlock = new byte[32];
	public byte[] checksum = new byte[32];
	public byte[] tempState = new byte[32];

	public byte[] keyBuffer = new byte[32];
	/**
	 * In processBlock, round i XORs keys[i] into uPart for i from 1 to 3. reset zeroes keys[1] and
	 * keys[3] and loads keys[2] from SBOX.
	 */
	public byte[][] keys = new byte[4][32];
	public byte[] shiftBuffer = new byte[8];

	public byte[] buffer = new byte[32];
	/**
	 * Between calls bufferPos stays in 0..31, and byteCount holds the number of input bytes
	 * absorbed.
	 */
	public int bufferPos;
	public long byteCount;

	// these are to stop re-allocation of blocks just about everywhere
	public short[] shortBuffer = new short[16];
	public short[] shortOutput = new short[16];
	public byte[] outputBlock = new byte[32];
	public byte[] uPart = new byte[32];
	public byte[] vPart = new byte[32];
	public byte[] xorBlock = new byte[32];

	public Gost3411Digest()
	{
		// An unknown S-box name throws IllegalArgumentException. The prepared table keys the
		// cipher before reset runs.
		byte[] sbox = (byte[])Gost28147Engine.SBOX_PARAMS.get(Latin1Text.toUpperAscii("D-A"));
		if (sbox == null)
		{
			throw new IllegalArgumentException(
					"Unknown S-Box - possible types: \"Default\", \"E-Test\", \"E-A\", \"E-B\", \"E-C\", \"E-D\", \"D-Test\", \"D-A\".");
		}
		this.sbox = ByteSwap.prepareSBox(sbox);

		// Key the cipher engine with the desired S-box parameters
		cipher.init(true, new SboxParameters(null, this.sbox));

		reset();
	}

	@Override
	public final Copyable copy()
	{
		return new Gost3411Digest(this);
	}

	@Override
	public final int doFinal(byte[] out, int outOff)
	{
		// The bit count is fixed before padding, because the update2 calls below also increase
		// byteCount. The int casts split it into low and high 32-bit halves.
		long bitCount = byteCount * 8;

		FieldOps2.writeInt((int)(bitCount & 0xffffffff), lengthBlock, 0);
		FieldOps2.writeInt((int)(bitCount >>> 32), lengthBlock, 4);

		// Zero bytes fill a partial block until update2 processes it. If bufferPos is 0, no
		// padding block is added.
		while (bufferPos != 0)
		{
			update2((byte)0);
		}

		processBlock(lengthBlock);
		processBlock(checksum);

		System.arraycopy(hash, 0, out, outOff, hash.length);

		reset();

		return 32;
	}

	@Override
	public final String getAlgorithmName()
	{
		return "GOST3411";
	}

	@Override
	public final int getDigestSize()
	{
		return 32;
	}

	@Override
	public final int getByteLength()
	{
		return 32;
	}

	@Override
	public final void update2(byte b)
	{
		buffer[bufferPos++] = b;
		if (bufferPos == buffer.length)
		{
			processChecksum(buffer);
			processBlock(buffer);
			bufferPos = 0;
		}
		byteCount++;
	}

	@Override
	public final void update(byte[] in, int inOff, int len)
	{
		// Bytes are fed one at a time until the buffer is empty, then whole blocks are taken
		// straight from in. The strict > leaves an exact last block to update2, which processes it
		// once the buffer is full.
		while (bufferPos != 0 && len > 0)
		{
			update2(in[inOff]);
			inOff++;
			len--;
		}

		while (len > buffer.length)
		{
			System.arraycopy(in, inOff, buffer, 0, buffer.length);

			processChecksum(buffer);
			processBlock(buffer);
			inOff += buffer.length;
			len -= buffer.length;
			byteCount += buffer.length;
		}

		// load in the remainder.
		while (len > 0)
		{
			update2(in[inOff]);
			inOff++;
			len--;
		}
	}

	/**
	 * Adds input_x into checksum as 256-bit little-endian numbers and drops the top carry. For
	 * example, 0xFF plus 0x02 at byte 0 stores 0x01 and carries 1 into byte 1.
	 */
	public final void processChecksum(byte[] input_x)
	{
		int j = 0;
		int sum = 0;

		for (int i = 0; i != checksum.length; i++)
		{
			sum = (checksum[i] & 0xff) + (input_x[i] & 0xff) + j;
			checksum[i] = (byte)sum;
			j = sum >>> 8;
		}
	}

	public final void processBlock(byte[] input_x)
	{
		System.arraycopy(input_x, 0, tempState, 0, 32);
		System.arraycopy(this.hash, 0, uPart, 0, 32);
		System.arraycopy(tempState, 0, vPart, 0, 32);

		for (int i = 0; i < 32; i++)
		{
			xorBlock[i] = (byte)(uPart[i] ^ vPart[i]);
		}

		// Round 0 keys the cipher with the transposed XOR of hash and the block, then runs it on
		// the 8-byte slices of hash and outputBlock at offset 0.
		byte[] transKey = transposeBlock(xorBlock);

		byte[] inBuffer = outputBlock;
		byte[] outBuffer = this.hash;
		cipher.init(true, new CipherKey(transKey));
		cipher.processBlock(outBuffer, 0, inBuffer, 0);
		int offset;
		// Rounds 1 to 3 permute uPart once and XOR it with keys[i], and permute vPart twice.
		// Together they cover the slices at offsets 8, 16 and 24.
		for (int i = 1; i < 4; i++)
		{
			byte[] tmp = uPart;
			permuteBlock(tmp);

			for (int j = 0; j < 32; j++)
			{
				uPart[j] = (byte)(tmp[j] ^ keys[i][j]);
			}

			tmp = vPart;
			permuteBlock(tmp);
			permuteBlock(tmp);
			vPart = tmp;

			for (int j = 0; j < 32; j++)
			{
				xorBlock[j] = (byte)(uPart[j] ^ vPart[j]);
			}

			transKey = transposeBlock(xorBlock);

			inBuffer = outputBlock;
			offset = i * 8;
			outBuffer = this.hash;
			cipher.init(true, new CipherKey(transKey));
			cipher.processBlock(outBuffer, offset, inBuffer, offset);
		}
		// Mixing runs 12 shuffles, an XOR with the block, one shuffle, an XOR with the old hash,
		// and then 61 shuffles before the copy into hash.
		for (int i = 0; i < 12; i++)
		{
			shuffleBlock(outputBlock);
		}

		for (int i = 0; i < 32; i++)
		{
			outputBlock[i] = (byte)(outputBlock[i] ^ tempState[i]);
		}

		shuffleBlock(outputBlock);

		for (int i = 0; i < 32; i++)
		{
			outputBlock[i] = (byte)(hash[i] ^ outputBlock[i]);
		}

		for (int i = 0; i < 61; i++)
		{
			shuffleBlock(outputBlock);
		}

		System.arraycopy(outputBlock, 0, hash, 0, hash.length);
	}

	/**
	 * Reads the block as 16 little-endian 16-bit words and shifts them down one place. Word 15
	 * becomes the XOR of old words 0, 1, 2, 3, 12 and 15.
	 */
	public final void shuffleBlock(byte[] blockBuffer)
	{
		for (int i = 0; i < blockBuffer.length / 2; i++)
		{
			shortBuffer[i] = (short)((blockBuffer[2 * i + 1] << 8) & 0xFF00 | blockBuffer[2 * i] & 0x00FF);
		}

		shortOutput[15] = (short)(shortBuffer[0] ^ shortBuffer[1] ^ shortBuffer[2] ^ shortBuffer[3] ^ shortBuffer[12] ^
				shortBuffer[15]);

		System.arraycopy(shortBuffer, 1, shortOutput, 0, 15);

		for (int i = 0; i < blockBuffer.length / 2; i++)
		{
			blockBuffer[2 * i + 1] = (byte)(shortOutput[i] >> 8);
			blockBuffer[2 * i] = (byte)shortOutput[i];
		}
	}

	/**
	 * Works in place: bytes 0..23 take old bytes 8..31, and bytes 24..31 take old bytes 0..7 XOR
	 * 8..15.
	 */
	public final byte[] permuteBlock(byte[] blockBuffer)
	{
		for (int i = 0; i < 8; i++)
		{
			shiftBuffer[i] = (byte)(blockBuffer[i] ^ blockBuffer[i + 8]);
		}

		System.arraycopy(blockBuffer, 8, blockBuffer, 0, 24);
		System.arraycopy(shiftBuffer, 0, blockBuffer, 24, 8);

		return blockBuffer;
	}

	/**
	 * keyBuffer[4i+k] takes blockBuffer[i+8k]. The same keyBuffer is returned and overwritten on
	 * each call.
	 */
	public final byte[] transposeBlock(byte[] blockBuffer)
	{
		for (int i = 0; i < 8; i++)
		{
			keyBuffer[4 * i] = blockBuffer[i];
			keyBuffer[4 * i + 1] = blockBuffer[i + 8];
			keyBuffer[4 * i + 2] = blockBuffer[i + 16];
			keyBuffer[4 * i + 3] = blockBuffer[i + 24];
		}
		return keyBuffer;
	}

	@Override
	public final void reset()
	{
		byteCount = 0;
		bufferPos = 0;
		for (int i = 0; i < hash.length; i++)
		{
			hash[i] = 0;
		}
		for (int i = 0; i != lengthBlock.length; i++)
		{
			lengthBlock[i] = 0;
		}
		for (int i = 0; i != tempState.length; i++)
		{
			tempState[i] = 0;
		}
		for (int i = 0; i != keys[1].length; i++)
		{
			keys[1][i] = 0;
		}
		for (int i = 0; i != keys[3].length; i++)
		{
			keys[3][i] = 0;
		}
		for (int i = 0; i != checksum.length; i++)
		{
			checksum[i] = 0;
		}
		for (int i = 0; i != buffer.length; i++)
		{
			buffer[i] = 0;
		}

		byte[] sBox = SBOX;
		System.arraycopy(sBox, 0, keys[2], 0, sBox.length);
	}

	public Gost3411Digest(Gost3411Digest t)
	{
		setTarget(t);
	}

	/**
	 * The sbox array is shared, not copied. hash, checksum, lengthBlock, tempState, keys 1 to 3,
	 * buffer and the counters are copied, while the scratch arrays are not.
	 */
	@Override
	public final void setTarget(Copyable other)
	{
		Gost3411Digest t = (Gost3411Digest)other;
		this.sbox = t.sbox;

		cipher.init(true, new SboxParameters(null, sbox));

		reset();

		System.arraycopy(t.hash, 0, this.hash, 0, t.hash.length);
		System.arraycopy(t.lengthBlock, 0, this.lengthBlock, 0, t.lengthBlock.length);
		System.arraycopy(t.tempState, 0, this.tempState, 0, t.tempState.length);
		System.arraycopy(t.checksum, 0, this.checksum, 0, t.checksum.length);
		System.arraycopy(t.keys[1], 0, this.keys[1], 0, t.keys[1].length);
		System.arraycopy(t.keys[2], 0, this.keys[2], 0, t.keys[2].length);
		System.arraycopy(t.keys[3], 0, this.keys[3], 0, t.keys[3].length);
		System.arraycopy(t.buffer, 0, this.buffer, 0, t.buffer.length);
		this.bufferPos = t.bufferPos;
		this.byteCount = t.byteCount;
	}
}
