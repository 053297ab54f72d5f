/*
 * Holds a byte-array IFD entry with type code 7, whose count is the array length. Arrays of up to
 * four bytes live inline in the entry's four-byte value field, so getDataSize reports 0 for them.
 * Longer arrays are written separately by writeValue and referenced by the offset that writeData
 * emits. readValue follows the same split when loading. copy makes an empty entry with the same
 * tag, and copyTagTo then fills it with its own copy of the array plus the shared extraData.
 */
package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.core.graphics.drawing.binary.ArrayStream;
import app.registry.ObjectConverter;
import f.g.b.yf0.tiffimage.IfdEntry;

public final class ByteArrayValue extends IfdEntry {
    public byte[] values;

    public ByteArrayValue(int tag) {
        super(tag);
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public long getCount() {
        // A null array counts as zero elements, which writeData then emits as four zero bytes.
        return values != null ? ObjectConverter.toUInt32(values.length, 9) : 0L;
    }

    @Override
    public long getDataSize() {
        long count = getCount();
        // For example, 3 bytes give a data size of 0 because they are inline, while 10 bytes give
        // 10.
        return ObjectConverter.toUInt32(count, 10) <= 4L ? 0L : count;
    }

    @Override
    public IfdEntry copy() {
        return new ByteArrayValue(getTag());
    }

    @Override
    public void copyTagTo(IfdEntry destinationTag) {
        // The destination must be a ByteArrayValue, or the cast throws ClassCastException.
        ByteArrayValue destination = (ByteArrayValue) destinationTag;
        byte[] localArray = null;
        if (values != null) {
            localArray = new byte[values.length];
            System.arraycopy(values, 0, localArray, 0, values.length);
        }

        destination.values = localArray;
        destinationTag.extraData = extraData;
    }

    @Override
    public void writeData(ArrayStream dataStream, long currentOffset) {
        // Above four bytes, only the offset of the separately written data goes into the field.
        if (ObjectConverter.toUInt32(getCount(), 10) > 4L) {
            dataStream.writeInt64(currentOffset);
        } else {
            // values of up to four bytes are stored inline, padded with zeros
            if (values != null) {
                dataStream.writeBytes(values);
                // For example, two value bytes are followed by two zero bytes to fill the field.
                dataStream.writeBytes(new byte[4 - values.length]);
            } else {
                dataStream.writeBytes(new byte[4]);
            }
        }
    }

    @Override
    public long writeValue(ArrayStream dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataSize = 0;

        if (values != null) {
            // Inline arrays are handled by writeData, so only longer arrays produce separate data
            // here and a non-zero return.
            if (values.length > 4) {
                dataStream.writeBytes(values);
                dataSize = ObjectConverter.toUInt32(values.length, 9);
            }
        }

        return dataSize;
    }

    @Override
    public void readValue(ArrayStream dataStream, long count) {
        // Small counts are read directly from the current position; larger ones first read an
        // offset, seek to it, then read count bytes.
        if (ObjectConverter.toUInt32(count, 10) <= 4L) {
            values = new byte[(int)ObjectConverter.toUInt32(count, 10)];
            dataStream.readFully(values);
        } else {
            long valueOffset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
            dataStream.seek(valueOffset, 0);
            values = dataStream.readByteArray(count);
        }
    }
}
