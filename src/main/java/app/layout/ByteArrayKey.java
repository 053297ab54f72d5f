/*
 * Byte array wrapper used as a key, equal by content and hashed with CRC-32.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
public class ByteArrayKey implements Cloneable
{
	public byte[] bytes;

	public final boolean equalsBytes(final ByteArrayKey other)
	{
		final boolean b2 = app.codec2.ArrayUtils2.equalsBytes(this.bytes, other.bytes);
		
		return b2;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (app.codec2.RuntimeHelpers.isSameRef(null, o))
			return false;
		
		if (app.codec2.RuntimeHelpers.isSameRef(this, o))
			return true;

		// Only objects of exactly the same class compare equal, so a subclass instance never
		// equals a plain ByteArrayKey.
		if (o.getClass() != this.getClass())
			return false;

		final ByteArrayKey other = (ByteArrayKey)o;

		final boolean b2 = app.codec2.ArrayUtils2.equalsBytes(this.bytes, other.bytes);
			
		return b2;
	}

	@Override
	public int hashCode()
	{
		final byte[] bytes = this.bytes;
		// bytes must be set first. A key from the no-argument constructor throws
		// NullPointerException here.
		int length = bytes.length;

		// CRC-32 over the bytes, taken from the last one to the first. An empty array gives 0.
		final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		while (length > 0)
		{
			length--;
			crc.update(bytes[length]);
		}
		return (int)crc.getValue();
	}

	public ByteArrayKey()
	{
	}

	public ByteArrayKey(final byte[] key)
	{
		this.bytes = key;
	}

	public ByteArrayKey(final app.codec2.BinaryReader2 r, final int len) throws Exception
	{
		this.bytes = r.readBytes(len);
	}
}
