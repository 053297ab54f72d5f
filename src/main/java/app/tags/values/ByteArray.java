package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.text.SystemArray;

/**
 * Array of Byte
 */
public final class ByteArray extends ArrayValueBase {

	/**
	 * Array of Byte
	 */
	public byte[] values;
	public ByteArray(int tag) {
		super(tag);
	}
	/**
	 * Value of a tag.
	 */
	@Override
	public Object getValue() {
		return values;
	}

	/**
	 * Copies current tag.
	 * 
	 * @return Clone of the current tag.
	 */
	@Override
	public IfdEntry copy() {
		return new ByteArray(getTag());
	}
	/**
	 * Updates target tag's field values from current tag's field values.
	 * 
	 * @param target Target tag.
	 */
	@Override
	public void copyTagTo(IfdEntry target) {
		ByteArray clone = (ByteArray) target;

		byte[] valuesCopy = null;

		if (values != null) {
			valuesCopy = new byte[values.length];
			System.arraycopy(values, 0, valuesCopy, 0, values.length);
		}

		clone.values = valuesCopy;
		target.tag = tag;
	}

	/**
	 * Writes value to a data stream.
	 * 
	 * @param dataStream Data stream.
	 * @return Number of additional bytes occupied in the data stream.
	 */
	@Override
	public long writeValue(ArrayStream dataStream) {
		if (dataStream == null) {
			throw new ArgumentNullException("dataStream");
		}

		long count = 0L;

		if (values != null && values.length > 4) {
			dataStream.write(values);
			count = ObjectConverter.toUInt32(values.length, 9);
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
	public void readValue(ArrayStream dataStream, long valueCount) {
		if (ObjectConverter.toUInt32(valueCount, 10) <= 4L) {
			values = new byte[(int) ObjectConverter.toUInt32(valueCount, 10)];

			dataStream.readFully(values);
		} else {
			long offset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
			dataStream.seek(offset, 0);
			values = dataStream.readByteArray(valueCount);
		}
	}

	/**
	 * Returns a type of tag value.
	 */
	public int getType() {
		return 1;
	}

	@Override
	public void writeInline(ArrayStream dataStream) {
		dataStream.write(values);

		dataStream.write(new byte[4 - values.length]);
	}

	@Override
	public SystemArray getPayload() {
		return SystemArray.wrap(values);
	}

	/**
	 * Size in bytes of a single tag value element.
	 */
	@Override
	public long getElementSize() {
		return 1L;
	}
}
