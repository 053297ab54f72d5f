package f.g.b.yf0.crypto;

import app.crypto.cipher.Rc4Cipher;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.imaging.codec.FilterStream;

/**
 * Outputs data encrypted with RC4 cipher.
 */
public class EncryptingOutputStream extends FilterStream
{
	public final byte[] singleByteBuffer = new byte[1];
	public final Rc4Cipher cipher;

	/**
	 * Creates new instance of encrypting stream.
	 * 
	 * @param baseStream Target stream.
	 * @param key Encryption key.
	 * @param keyIndex Valid key offset value.
	 * @param keyLength Valid key length value.
	 */
	public EncryptingOutputStream(ByteStream baseStream, byte[] key, int keyIndex, int keyLength)
	{
		super(baseStream);
		this.cipher = new Rc4Cipher();
		// One cipher serves the whole stream, so the RC4 keystream continues across write calls.
		// Writes must therefore arrive in output order.
		this.cipher.initState(key, keyIndex, keyLength);
	}

	/**
	 * Encrypts given bytes and writes them to the target stream.
	 */
	@Override
	public void write(byte[] buffer, int offset, int count)
	{
		// The work buffer is capped at 4192 bytes. For example, a count of 10000 is written as
		// 4192, 4192 and 1616 bytes. A count of 0 writes nothing.
		int buffLength = ValueConverter.minInt(count, 4192);
		byte[] writeBuff = new byte[buffLength];
		while (count > 0)
		{
			int blockSize = ValueConverter.minInt(count, buffLength);
			this.cipher.transformBytes(buffer, offset, blockSize, writeBuff, 0);
			this.target.write(writeBuff, 0, blockSize);
			count -= blockSize;
			offset += blockSize;
		}
	}

	/**
	 * Writes byte to output.
	 */
	@Override
	public void writeByte(byte value)
	{
		// Single bytes go through write so that they consume the keystream like any other data.
		this.singleByteBuffer[0] = value;
		this.write(this.singleByteBuffer, 0, 1);
	}
}
