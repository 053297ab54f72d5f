package app.layout;

import app.codec2.RuntimeHelpers;
/**
 * equals and hashCode both read bytes, so changing bytes after the key is placed in a hash map
 * makes the entry unreachable.
 */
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

		// Exact class check, so a subclass instance never equals a ByteArrayKey.
		if (o.getClass() != ByteArrayKey.class)
			return false;

		final ByteArrayKey other = (ByteArrayKey)o;

		final boolean b2 = app.codec2.ArrayUtils2.equalsBytes(this.bytes, other.bytes);
			
		return b2;
	}

	@Override
	public int hashCode()
	{
		// bytes must be non-null here.
		final byte[] bytes = this.bytes;
		int length = bytes.length;

		// table-driven CRC over the bytes, taken from the last one to the first
		int crc = -1;
		while (length > 0)
		{
			length--;
			final byte b = bytes[length];
			crc = (int)(crc >>> 8 ^ 0xffffffffL & app.codec2.CrcTable.table[(int)((crc & 0xffffffffL ^ b & 0xff) & 0xffL)]);
		}

		// Final inversion. An empty array gives 0, since ~(-1) is 0.
		return (int)(~crc & 0xffffffffL);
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
