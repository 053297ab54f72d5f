/*
 * Wraps a MemoryStream and reads and writes integers with the most significant byte first. The
 * byte-array constructor gives a read-only stream over the given bytes, and the no-argument
 * constructor gives an empty write-only one. Typed reads and writes share one lazily allocated
 * 4-byte scratch buffer, and a short read raises CryptographicException. read and write check the
 * mode flags before delegating, while seeking, length and position go straight to the backing
 * stream.
 */
package crypto.cipher;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.CryptographicException;

public class BigEndianStream extends ByteStream
{
	@Override public boolean canSeek()
	{
		return backing.canSeek();
	}

	public MemoryStream backing;

	/**
	 * The scratch array returned by _readBlock is this same buffer, so its contents are
	 * overwritten by the next typed read or write.
	 */
	public byte[] _buffer;

	public boolean readable;

	public boolean writable;

	@Override public void flush()
	{
		if (backing == null)
		{
			throw null;
		}
	}

	/**
	 * A null buffer gives an empty readable stream, where any typed read fails with buffer
	 * underrun.
	 */
	public BigEndianStream(byte[] buffer)
	{
		if (buffer != null)
		{
			backing = new MemoryStream(buffer);
		}
		else
		{
			backing = new MemoryStream(0);
		}
		readable = true;
		writable = false;
	}

	public void writeAll(byte[] input)
	{
		write(input, 0, input.length);
	}

	public BigEndianStream()
	{
		backing = new MemoryStream(0);
		readable = false;
		writable = true;
	}

	/**
	 * Allocates a fresh array of exactly count bytes and throws if fewer remain. A count of 0
	 * returns an empty array.
	 */
	public byte[] readBytes(int count)
	{
		byte[] data = new byte[count];
		if (read(data, 0, data.length) != data.length)
		{
			throw new CryptographicException("buffer underrun");
		}
		return data;
	}

	/**
	 * The first byte becomes the high byte; for example, bytes 0x12 and 0x34 give 0x1234.
	 */
	public short readShort()
	{
		int a;
		int b;
		byte[] block = _readBlock(2);
		a = ObjectConverter.toInt32(block[0], 6);
		a <<= 8;
		b = ObjectConverter.toInt32(block[1], 6);
		b = (a | b);
		return ObjectConverter.toInt16(b, 9);
	}

	/**
	 * Masking with 0xFF returns the byte as 0 to 255.
	 */
	@Override public int readByte()
	{
		return _readBlock(1)[0] & 0xFF;
	}

	/**
	 * Writes exactly three bytes, starting with value shifted right by 16. For example, 0x123456
	 * is written as 12 34 56.
	 */
	public void writeInt24(int value)
	{
		int LAPTRUNC;
		if (_buffer == null)
		{
			_buffer = new byte[4];
		}
		_buffer[0] = ObjectConverter.toByte(value >> 16, 9);
		_buffer[1] = ObjectConverter.toByte(value >> 8, 9);
		_buffer[2] = ObjectConverter.toByte(value, 9);
		LAPTRUNC = 3;
		write(_buffer, 0, LAPTRUNC);
	}

	/**
	 * Combines three bytes with the first as the most significant; for example, 0x12, 0x34 and
	 * 0x56 give 0x123456.
	 */
	public int readInt24()
	{
		int a;
		int b;
		int c;
		byte[] block = _readBlock(3);
		a = ObjectConverter.toInt32(block[0], 6);
		a <<= 16;
		b = ObjectConverter.toInt32(block[1], 6);
		b <<= 8;
		a |= b;
		c = ObjectConverter.toInt32(block[2], 6);
		return (a | c);
	}

	/**
	 * Only the first size bytes of the returned shared buffer come from this read. Any later bytes
	 * still hold data from earlier calls.
	 */
	public final byte[] _readBlock(int size)
	{
		if (size > 4)
		{
			throw new ArgumentException("8 bytes maximum");
		}
		if (_buffer == null)
		{
			_buffer = new byte[4];
		}
		if (read(_buffer, 0, size) != size)
		{
			throw new CryptographicException(StringUtils.format("buffer underrun"));
		}
		return _buffer;
	}

	/**
	 * Empties the backing stream and moves to the start, discarding everything written so far.
	 */
	public void rewind()
	{
		backing.setLength(0);
		backing.setPosition(0);
	}

	public byte[] toByteArray()
	{
		return backing.toArray();
	}

	@Override public boolean canRead()
	{
		return readable;
	}

	@Override public boolean canWrite()
	{
		return writable;
	}

	@Override public long length()
	{
		return backing.length();
	}

	@Override public long position()
	{
		return backing.position();
	}

	/**
	 * Throws InvalidOperationException on streams built with the no-argument constructor.
	 */
	@Override public int read(byte[] buffer, int offset, int max)
	{
		if (readable)
		{
			return backing.read(buffer, offset, max);
		}
		throw new InvalidOperationException("Read operations are not allowed by this stream");
	}

	/**
	 * Seeking and length changes are not gated by the readable or writable flags.
	 */
	@Override public long seek(long offset, int origin)
	{
		return backing.seek(offset, origin);
	}

	@Override public void setLength(long value)
	{
		backing.setLength(value);
	}

	@Override public void setPosition(long value)
	{
		backing.setPosition(value);
	}

	/**
	 * Throws InvalidOperationException on streams built over a byte array.
	 */
	@Override public void write(byte[] buffer, int offset, int max)
	{
		if (writable)
		{
			backing.write(buffer, offset, max);
		}
		else
		{
			throw new InvalidOperationException("Write operations are not allowed by this stream");
		}
	}

	public void writeByte(byte value)
	{
		if (_buffer == null)
		{
			_buffer = new byte[4];
		}
		_buffer[0] = value;
		write(_buffer, 0, 1);
	}

	/**
	 * The high byte goes first, so 0x1234 is written as 12 34.
	 */
	public void writeShort(short value)
	{
		if (_buffer == null)
		{
			_buffer = new byte[4];
		}
		_buffer[0] = ObjectConverter.toByte(value >> 8, 9);
		_buffer[1] = ObjectConverter.toByte(value, 7);
		write(_buffer, 0, 2);
	}
}
