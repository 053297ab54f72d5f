/*
 * Typed value held as a type code plus a payload, built from numbers, strings, dates, flags or raw
 * bytes. toBytes writes a 16-bit type code, two zero bytes, the payload, then zero padding to a
 * multiple of four. The byte[] constructor reads that form back, and tryReadString and tryReadLong
 * decode string and date payloads.
 */
package app.media.chunks;

import app.encoding.CodePageEncoding;
import app.io2.BinaryWriter;
import app.io2.MemoryStream;
import app.office.util.CodecUtils;
import app.text.DateTimeValue;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class VariantValue implements ByteSerializable
{
	public int typeCode;
	public byte[] data;

	public VariantValue(double value)
	{
		typeCode = 0x05;
		data = ValueConverter.doubleToBytes(value);
	}

	public VariantValue(float value)
	{
		typeCode = 0x04;
		data = ValueConverter.floatToBytes(value);
	}

	public VariantValue(int value)
	{
		typeCode = 0x03;
		data = new byte[4];
		CodecUtils.writeInt32(data, 0, value);
	}

	public VariantValue(short value)
	{
		typeCode = 0x02;
		// The 2-byte value sits in a 4-byte payload, so the last two bytes stay zero.
		data = new byte[4];
		CodecUtils.writeShort(data, 0, value);
	}

	public VariantValue(String value, boolean isUnicode)
	{
		int bytesPerSymbol = isUnicode ? 2 : 1;
		// The count includes a terminating NUL and is written before being rounded up to even.
		// Example: non-Unicode "abcd" writes 5, reserves 6 bytes, copies 4 encoded bytes and
		// leaves 2 zeros, giving a 10-byte payload; Unicode "abc" writes 4 and reserves 8 bytes.
		int len = value.length() + 1;
		MemoryStream str = new MemoryStream(0);
		BinaryWriter writer = new BinaryWriter(str);
		writer.writeInt32(len);
		if (len % 2 == 1)
		{
			len++;
		}

		byte[] bytes;
		SystemArray sourceArray;
		SystemArray destinationArray;
		int length;
		if (isUnicode)
		{
			typeCode = 0x1F;
			bytes = new byte[len * bytesPerSymbol];
			byte[] strBytes = CodePageEncoding.getByCodePage(1200).encodeString(value);
			sourceArray = SystemArray.wrap(strBytes);
			destinationArray = SystemArray.wrap(bytes);
			length = strBytes.length;
		}
		else
		{
			typeCode = 0x1E;
			bytes = new byte[len * bytesPerSymbol];
			byte[] strBytes = CodePageEncoding.getByCodePage(1251).encodeString(value);
			sourceArray = SystemArray.wrap(strBytes);
			destinationArray = SystemArray.wrap(bytes);
			length = strBytes.length;
		}
		SystemArray.copy(sourceArray, destinationArray, length);
		writer.output.write(bytes, 0, bytes.length);

		writer.release();
		this.data = str.toArray();
	}

	public VariantValue(byte[] value)
	{
		typeCode = CodecUtils.readUnsignedShort(value, 0);
		// Skips the 4-byte header; the payload keeps any padding that toBytes added.
		data = new byte[value.length - 4];
		System.arraycopy(value, 4, data, 0, data.length);
	}

	public VariantValue(DateTimeValue date)
	{
		DateTimeValue defaultDate = DateTimeValue.fromFileTime(0L).toUniversalTime();
		typeCode = 0x40;
		data = new byte[8];
		DateTimeValue dateToConvert = date.toUniversalTime();
		// Dates before the zero file time are clamped to it before conversion.
		if (DateTimeValue.lessThan(date, defaultDate))
		{
			dateToConvert.kind = defaultDate.kind;
			dateToConvert.ticks = defaultDate.ticks;
		}
		long bytes = dateToConvert.toFileTime();
		CodecUtils.writeLittleEndian(data, 0, bytes, 8);
	}

	public VariantValue(boolean isTrue)
	{
		typeCode = 0x0B;
		data = new byte[4];
		// True is stored as 0xFFFF, not 1.
		CodecUtils.writeInt32(data, 0, isTrue ? 0xFFFF : 0);
	}

	public VariantValue(PrefixedBytes value)
	{
		typeCode = 0x41;
		data = new byte[value.data.length];
		System.arraycopy(value.data, 0, data, 0, data.length);
	}

	public VariantValue(int type, byte[] value)
	{
		typeCode = type;

		MemoryStream str = new MemoryStream(0);
		try
		{
			BinaryWriter writer = new BinaryWriter(str);
			try
			{
				writer.output.write(value, 0, value.length);

				// Pads the payload with zeros to a multiple of four; for example, 5 bytes get 3
				// more.
				if (str.getPosition() % 4 > 0)
				{
				int delta = 4 - (int)str.getPosition() % 4;
					writer.output.write(new byte[delta], 0, delta);
				}
				this.data = str.toArray();
			}
			finally
			{
				writer.dispose();
			}
		}
		finally
		{
			str.close();
		}
	}

	public final boolean tryReadString(String[] value, int knownCodePage)
	{
		if (typeCode == 0x1E || typeCode == 0x1F)
		{
			// Type 0x1F always decodes with code page 1200, and 0x1E uses the caller's code page.
			// The first 4 bytes hold the count and are skipped, and cutting at the first NUL drops
			// the terminator and padding.
			int codePage = typeCode == 0x1F ? 1200 : knownCodePage;
			try
			{
				String str = CodePageEncoding.getByCodePage(codePage).decode(data, 4, data.length - 4);
			int strLength = str.length();
			int indexOfFirstZeroChar = StringUtils.indexOfChar(str, (char)0);
				value[0] = indexOfFirstZeroChar >= 0 ? StringUtils.remove(str, indexOfFirstZeroChar, strLength - indexOfFirstZeroChar) : str;
				return true;
			}
			catch (RuntimeException ex)
			{
				ArrayHelper.noOp(); // ignored
			}
		}
		// Reached for other type codes and after a decoding failure: the value is empty and the
		// result false.
		value[0] = StringUtils.EMPTY;
		return false;
	}

	public final boolean tryReadLong(long[] value)
	{
		if (typeCode == 0x40)
		{
			// Joins two 32-bit halves, low word first, into one file-time value.
			value[0] = CodecUtils.readUInt32(data, 0) & 0xffffffffL | (CodecUtils.readUInt32(data, 4) << 32);
			return true;
		}
		value[0] = 0;
		return false;
	}

	@Override
	public final byte[] toBytes()
	{
	byte[] bytes;
	MemoryStream str = new MemoryStream(0);
		try
		{
		BinaryWriter writer = new BinaryWriter(str);
			try
			{
			// Only the low 16 bits of typeCode are written.
			short unsignedTypeCode = (short)typeCode;
				writer.writeInt16(unsignedTypeCode);
				writer.writeInt16((short)0);
				writer.writeBytes(data);

			// Example: a 10-byte payload gives 14 bytes so far, so 2 zero bytes bring the total to
			// 16.
			int padding = (int)str.getPosition() % 4;
				if (padding > 0)
				{
					byte[] padBytes = new byte[4 - padding];
					writer.output.write(padBytes, 0, padBytes.length);
				}

				writer.release();
				bytes = str.toArray();
			}
			finally
			{
				writer.dispose();
			}
		}
		finally
		{
			str.dispose(true);
		}

		return bytes;
	}
}
