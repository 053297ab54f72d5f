package app.tags.values;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.text.SystemArray;

/**
 * Base class for array values
 */
public abstract class ArrayValueBase extends IfdEntry
{

	/**
	 * Writes value to a data stream.
	 * 
	 * @param dataStream Data stream.
	 * @param valuesOffset Offset of values.
	 */
	@Override
	public final void writeData(ArrayStream dataStream, long valuesOffset)
	{
		if (ObjectConverter.toUInt32(getDataSize(), 10) > 0L)
		{
			dataStream.writeInt64(valuesOffset);
		}
		else if (getPayload() == null)
		{
			dataStream.writeInts(new int[] { 0 });
		}
		else
		{
			writeInline(dataStream);
		}
	}

	/**
	 * Size of payload data.
	 * 
	 * @return Size in bytes or 0 if the data fits into upto 4 bytes of value field.
	 */
	@Override
	public final long getDataSize()
	{
		long dataSize = ObjectConverter.toUInt32(
				ObjectConverter.toUInt32(getCount(), 10) * ObjectConverter.toUInt32(getElementSize(), 10), 10);
		return (ObjectConverter.toUInt32(Long.valueOf(dataSize), 10) <= 4L) ? 0L
				: dataSize;
	}

	/**
	 * Total number of elements in a tag value.
	 */
	@Override
	public final long getCount()
	{
		return (getPayload() != null) ? ObjectConverter.toUInt32(Integer.valueOf(getPayload().getLength()), 9)
				: 0L;
	}

	/**
	 * Data to write to payload region.
	 */
	public abstract SystemArray getPayload();

	/**
	 * Size in bytes of a single tag value element.
	 */
	public abstract long getElementSize();

	/**
	 * Writes value inline to a data stream.
	 * 
	 * @param dataStream Data stream.
	 */
	public abstract void writeInline(ArrayStream dataStream);

	public ArrayValueBase(int tag)
	{
		super(tag);
	}
}
