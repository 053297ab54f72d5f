package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.registry.ObjectConverter;
import app.encoding.CodePageEncoding;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.wmf.math.ValueConverter;

/**
 * Ascii String
 * 
 */
public final class AsciiString extends IfdEntry
{
	/**
	 * Ascii String
	 */
	public String text;

	/**
	 * Updates target tag's field values from current tag's field values.
	 * 
	 * @param target Target tag.
	 */
	@Override
	public void copyTagTo(IfdEntry target)
	{
		AsciiString clone = (AsciiString) target;

		clone.text = text;
		target.tag = tag;
	}
	public AsciiString(int tag){
    	super(tag);
    }

	/**
	 * Value of a tag.
	 */
	@Override
	public Object getValue()
	{
		return text;
	}

	/**
	 * Total number of elements in a tag value.
	 */
	@Override
	public long getCount()
	{
		long count = 1L;
		if (text != null)
		{
			long terminatorLength = ObjectConverter.toUInt32(1L, 10);
			long length = ObjectConverter.toUInt32(ObjectConverter.toUInt32(CodePageEncoding.getByName("Latin1")
					.getByteCountOfString(text), 9), 10);
			count = ObjectConverter.toUInt32(length + terminatorLength, 10);
		}

		return count;
	}

	/**
	 * Copies current tag.
	 * 
	 * @return Clone of the current tag.
	 */
	@Override
	public IfdEntry copy()
	{
		return new AsciiString(getTag());
	}

	/**
	 * Writes value to a data stream.
	 * 
	 * @param dataStream Data stream.
	 * @param valuesOffset Offset of values.
	 */
	@Override
	public void writeData(ArrayStream dataStream, long valuesOffset)
	{
		if (ObjectConverter.toUInt32(getCount(), 10) > 4L)
		{
			dataStream.writeInt64(valuesOffset);
		}
		else
		{
			writeString(dataStream);
		}
	}

	/**
	 * Writes value to a data stream.
	 * 
	 * @param dataStream Data stream.
	 * @return Number of additional bytes occupied in the data stream.
	 */
	@Override
	public long writeValue(ArrayStream dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		long count = 0L;
		if (ObjectConverter.toUInt32(Long.valueOf(getCount()), 10) > 4L)
		{
			count = writeString(dataStream);
		}

		return count;
	}

	/**
	 * Reads value from a data stream.
	 * 
	 * @param dataStream Data stream.
	 * @param valueCount Number of values.
	 */
	@Override
	public void readValue(ArrayStream dataStream, long valueCount)
	{
		byte[] buffer;

		if (ObjectConverter.toUInt32(valueCount, 10) > 4L)
		{
			long offset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
			dataStream.seek(offset, 0);
			buffer = dataStream.readByteArray(valueCount);
		}
		else
		{
			buffer = new byte[4];
			dataStream.readFully(buffer);
		}

		if (buffer != null)
		{
			// the count includes the terminating zero
			int count = ObjectConverter.toInt32(valueCount, 10) - 1;
			if (count >= 0)
			{
				text = CodePageEncoding.getByName("Latin1").decode(
						buffer, 0, count);
			}
		}
	}

	/**
	 * Returns a type of tag value.
	 */
	@Override
	public int getType()
	{
		return 2;
	}

	/**
	 * Size of payload data.
	 * 
	 * @return Size of payload data, in bytes or 0 if payload fits into the value
	 *         field.
	 */
	@Override
	public long getDataSize()
	{
		long count = getCount();
		return (ObjectConverter.toUInt32(Long.valueOf(count), 10) <= 4L) ? 0L
				: count;
	}

	public final long writeString(ArrayStream dataStream)
	{
		long writtenCount;

		if (text != null)
		{
			byte[] data = CodePageEncoding.getByName("Latin1").encodeString(text);
			dataStream.write(data);

			// at least one zero byte terminates the string; short strings are padded to 4 bytes
			int padding = ValueConverter.maxInt(1,
					4 - data.length);
			dataStream.write(new byte[padding]);

			long dataLength = ObjectConverter.toUInt32(
					ObjectConverter.toUInt32(data.length, 9), 10);
			writtenCount = ObjectConverter.toUInt32(
					ObjectConverter.toUInt32(ObjectConverter.toUInt32(padding, 9), 10) + dataLength, 10);
		}
		else
		{
			dataStream.write(new byte[4]);
			writtenCount = 4L;
		}

		return writtenCount;
	}
}
