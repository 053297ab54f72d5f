package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.codec2.DataTypeSizes;
import app.text.SystemArray;

/**
 * Double Array in IFD Entry
 */
public final class DoubleArray extends ArrayValueBase {
	/**
	 * Double Array in IFD Entry
	 */
	public double[] values;

	/**
	 * Updates target tag's field values from current tag's field values.
	 * 
	 * @param target Target tag.
	 */
	@Override
	public void copyTagTo(IfdEntry target) {
		DoubleArray clone = (DoubleArray) target;

		double[] valuesCopy = null;

		if (values != null) {
			valuesCopy = new double[values.length];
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

		double[] doubles = values;

		if (doubles == null || doubles.length == 0) {
			doubles = new double[] { 0.0 };
		}

		// element size of the double type (type code 12)
		byte[] dataBytes = new byte[doubles.length * DataTypeSizes.SIZES[12]];

		dataStream.encodeDoubles(doubles, dataBytes);

		dataStream.write(dataBytes);

		long count = ObjectConverter.toUInt32(ObjectConverter.toUInt32(
						ObjectConverter.toUInt32(doubles.length, 9), 10)
						* 8L, 10);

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
		long offset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
		dataStream.seek(offset, 0);

        long byteCount = (valueCount & 0xffffffffL) * 8L & 0xffffffffL;

		byte[] arrayBytes = dataStream.readByteArray(byteCount);

		values = (arrayBytes != null) ? dataStream.decodeDoubles(arrayBytes) : null;
	}

	/**
	 * Copies current tag.
	 * 
	 * @return Clone of the current tag.
	 */
	@Override
	public IfdEntry copy() {
		return new DoubleArray(getTag());
	}

	/**
	 * Constructor for double Array.
	 */
	public DoubleArray(int tag) {
		super(tag);
	}

	/**
	 * Returns a type of tag value.
	 */
	@Override
	public int getType() {
		return 12;
	}

	@Override
	public void writeInline(ArrayStream dataStream) {
		if (values != null && values.length == 0) {
			dataStream.write(new byte[4]);
			return;
		}
		throw new NotImplementedException("The tag value cannot fit 4 bytes.");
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
		return 8L;
	}

	@Override
	public Object getValue() {
		return values;
	}

}
