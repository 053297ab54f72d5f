/*
 * Holds an IFD entry with type code 4 whose values are kept as Java longs but counted at four
 * bytes each. A single value sits inline and is written by writeInline. Two or more values are
 * written by writeValue, which returns their byte size, and are read back through an offset. copy
 * and copyTagTo together produce a duplicate with its own array.
 */
package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.core.graphics.drawing.binary.ArrayStream;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public final class LongArrayValue extends ArrayValueBase
{
    /**
     * Each element is sized at four bytes in the file, per getElementSize, even though Java holds
     * it as a long.
     */
    public long[] values;

    public LongArrayValue(int tag)
    {
        super(tag);
    }

    @Override
    public int getType()
    {
        return 4;
    }

    @Override
    public Object getValue()
    {
        return values;
    }

    @Override
    public IfdEntry copy()
    {
        return new LongArrayValue(getTag());
    }

    @Override
    public void copyTagTo(IfdEntry destinationTag)
    {
        // The destination must be a LongArrayValue, or the cast throws ClassCastException.
        LongArrayValue destination = (LongArrayValue) destinationTag;
        long[] localArray = null;
        if (values != null)
        {
            localArray = new long[values.length];
            System.arraycopy(values, 0, localArray, 0, values.length);
        }

        destination.values = localArray;
        destinationTag.extraData = extraData;
    }

    @Override
    public long writeValue(ArrayStream dataStream)
    {
        if (dataStream == null)
        {
            throw new ArgumentNullException("dataStream");
        }

        long dataSize = 0;

        if (values != null)
        {
            // One value is inline; only larger arrays go to the separate data area.
            if (values.length > 1)
            {
                dataStream.writeLongs(values);
                dataSize = ObjectConverter.toUInt32(values.length, 9);
                dataSize = ObjectConverter.toUInt32(dataSize, 10);
                // For example, 5 values give 20 bytes.
                dataSize = dataSize * 4;
                dataSize = ObjectConverter.toUInt32(dataSize, 10);
            }
        }

        return dataSize;
    }

    @Override
    public void readValue(ArrayStream dataStream, long count)
    {
        // Count 1 reads in place; every other count, including zero, reads an offset first and
        // then count values from there.
        if (ObjectConverter.toUInt32(count, 10) == 1)
        {
            values = dataStream.readLongs(1);
        }
        else
        {
            long valueOffset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
            dataStream.seek(valueOffset, 0);
            values = dataStream.readLongsOfLength(count);
        }
    }

    @Override
    public void writeInline(ArrayStream outputStream) {
        // With one value the padding length is 0, since that value fills the field.
        outputStream.writeLongs(values);
        // pads the inline value field to four bytes
        outputStream.writeBytes(new byte[4 - this.values.length * 4]);
    }

    @Override
    public SystemArray getPayload() {
        return SystemArray.wrap(values);
    }

    @Override
    public long getElementSize() {
        return 4L;
    }
}
