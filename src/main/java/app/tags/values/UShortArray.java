package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import f.g.b.yf0.tiffimage.IfdEntry;
import app.text.SystemArray;

/**
 * Unsigned Array of Short
 *
 */
public final class UShortArray extends ArrayValueBase {
    public int[] values;

    /**
     * Updates target tag's field values from current tag's field values.
     *
     * @param target Target tag.
     */
    @Override
    public void copyTagTo(IfdEntry target) {
        UShortArray clone = (UShortArray) target;

        int[] int32_1 = null;

        if (values != null) {
            int32_1 = new int[values.length];
            System.arraycopy(values, 0, int32_1, 0, values.length);
        }

        clone.values = int32_1;
        target.tag = tag;
    }

    /**
     * Constructor of this class.
     */
    public UShortArray(int tag) {
        super(tag);
    }

    /**
     * Value of a tag.
     */
    public Object getValue() {
        return values;
    }

    /**
     * Copy tag in this class.
     */
    public IfdEntry copy() {
        return new UShortArray(getTag());
    }

    /**
     * Write IFDEntry type into a DataStream.
     */
    public long writeValue(ArrayStream dataStream) {
        if (dataStream == null) {
            throw new ArgumentNullException("dataStream");
        }

        long count = 0L;

        if (values != null && values.length > 2) {
            dataStream.writeInt16s(values);
            count = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter
                    .toUInt32(values.length, 9), 10)
                    * 2L, 10);
        }

        return count;
    }

    /**
     * Read values from stream and set new values to tag.
     */
    public void readValue(ArrayStream dataStream, long valueCount) {
        if (ObjectConverter.toUInt32(valueCount, 10) <= 2L) {
            values = dataStream.readInt16s(valueCount);
        } else {
            long offset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
            dataStream.seek(offset, 0);
            values = dataStream.readInt16s(valueCount);
        }
    }

    /**
     * Get type of this IFD Entry.
     */
    public int getType() {
        return 3;
    }

    @Override
    public void writeInline(ArrayStream dataStream) {
        dataStream.writeInt16s(values);

        dataStream.write(new byte[4 - values.length * 2]);
    }

    /**
     * Get payload.
     */
    @Override
    public SystemArray getPayload() {
        return SystemArray.wrap(values);
    }

    /**
     * Get element size.
     */
    @Override
    public long getElementSize() {
        return 2L;
    }
}
