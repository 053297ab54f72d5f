package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.text.SystemArray;

/**
 * Array of Signed Short
 *
 */
public final class SShortArray extends ArrayValueBase {
    public short[] values;

    /**
     * Updates target tag's field values from current tag's field values.
     *
     * @param target Target tag.
     */
    @Override
    public void copyTagTo(IfdEntry target) {
        SShortArray clone = (SShortArray) target;

        short[] valuesCopy = null;

        if (values != null) {
            valuesCopy = new short[values.length];
            System.arraycopy(values, 0, valuesCopy, 0, values.length);
        }

        clone.values = valuesCopy;
        target.tag = tag;
    }

    public SShortArray(int tag) {
        super(tag);
    }

    /**
     * Copies current tag.
     *
     * @return Clone of the current tag.
     */
    @Override
    public IfdEntry copy() {
        return new SShortArray(getTag());
    }

    public long writeValue(ArrayStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long count = 0L;

        if (values != null && values.length > 2) {
            dataStream.writeShorts(values);
            count = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(values.length, 9), 10)
                    * 2L, 10);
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
        if (ObjectConverter.toUInt32(valueCount, 10) <= 2L) {
            values = dataStream.readShorts(valueCount);
        } else {
            long offset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
            dataStream.seek(offset, 0);
            values = dataStream.readShorts(valueCount);
        }
    }

    /**
     * Returns a type of tag value.
     */
    @Override
    public int getType() {
        return 8;
    }

    @Override
    public void writeInline(ArrayStream dataStream) {
        dataStream.writeShorts(values);

        dataStream.write(new byte[4 - values.length * 2]);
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
        return 2L;
    }

    public Object getValue() {
        return values;

    }
}
