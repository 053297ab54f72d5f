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
		long count_1 = 1L;
		if (text != null)
		{
			long terminatorLength_3 = ObjectConverter.toUInt32(1L, 10);
			long length_2 = ObjectConverter.toUInt32(ObjectConverter.toUInt32(CodePageEncoding.getByName("Latin1")
					.getByteCountOfString(text), 9), 10);
			count_1 = ObjectConverter.toUInt32(length_2 + terminatorLength_3, 10);
		}

		return count_1;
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

		long count_1 = 0L;
		if (ObjectConverter.toUInt32(Long.valueOf(getCount()), 10) > 4L)
		{
			count_1 = writeString(dataStream);
		}

		return count_1;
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
		byte[] buffer_2;

		if (ObjectConverter.toUInt32(valueCount, 10) > 4L)
		{
			long offset_3 = ObjectConverter.toInt64(dataStream.readInt64(), 10);
			dataStream.seek(offset_3, 0);
			buffer_2 = dataStream.readByteArray(valueCount);
		}
		else
		{
			buffer_2 = new byte[4];
			dataStream.readFully(buffer_2);
		}

		if (buffer_2 != null)
		{
			// the count includes the terminating zero
			int count_3 = ObjectConverter.toInt32(valueCount, 10) - 1;
			if (count_3 >= 0)
			{
				text = CodePageEncoding.getByName("Latin1").decode(
						buffer_2, 0, count_3);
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
		long count_1 = getCount();
		return (ObjectConverter.toUInt32(Long.valueOf(count_1), 10) <= 4L) ? 0L
				: count_1;
	}

	public final long writeString(ArrayStream dataStream)
	{
		long writtenCount_2;

		if (text != null)
		{
			byte[] data_3 = CodePageEncoding.getByName("Latin1").encodeString(text);
			dataStream.write(data_3);

			// at least one zero byte terminates the string; short strings are padded to 4 bytes
			int padding_4 = ValueConverter.maxInt(1,
					4 - data_3.length);
			dataStream.write(new byte[padding_4]);

			long dataLength_5 = ObjectConverter.toUInt32(
					ObjectConverter.toUInt32(data_3.length, 9), 10);
			writtenCount_2 = ObjectConverter.toUInt32(
					ObjectConverter.toUInt32(ObjectConverter.toUInt32(padding_4, 9), 10) + dataLength_5, 10);
		}
		else
		{
			dataStream.write(new byte[4]);
			writtenCount_2 = 4L;
		}

		return writtenCount_2;
	}
}
