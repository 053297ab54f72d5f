/*
 * Holds a float-array IFD entry with type code 11 and four bytes per element. Only a single float
 * fits the inline field, and writeInline emits it there. Arrays of two or more are written by
 * writeValue, which returns their byte size. readValue mirrors this split, reading one float in
 * place for a count of 1 and otherwise following an offset. getPayload and getElementSize expose
 * the array and its element width to the base class.
 */
package app.tags.values;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.core.graphics.drawing.binary.ArrayStream;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import f.g.b.yf0.tiffimage.IfdEntry;

public final class FloatArrayValue extends ArrayValueBase {
    public float[] values;

    public FloatArrayValue(int tag) {
        super(tag);
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public Object getValue() {
        return values;
    }

    @Override
    public IfdEntry copy() {
        return new FloatArrayValue(getTag());
    }

    @Override
    public void copyTagTo(IfdEntry destinationTag) {
        // The destination must be a FloatArrayValue, or the cast throws; the copy gets its own
        // array.
        FloatArrayValue destination = ((FloatArrayValue) destinationTag);
        float[] val = values;
        float[] localArray = null;
        if (val != null) {
            localArray = new float[val.length];
            System.arraycopy(val, 0, localArray, 0, val.length);
        }

        destination.values = localArray;
        destinationTag.extraData = extraData;
    }

    @Override
    public long writeValue(ArrayStream dataStream) {
        if (dataStream == null)
            throw new ArgumentNullException("dataStream");

        long dataSize = 0;

        if (values != null) {
            // A single float stays inline, so nothing is written here and 0 is returned.
            if (values.length > 1) {
                byte[] buffer = new byte[values.length * 4];
                dataStream.encodeFloats(values, buffer);
                dataStream.writeBytes(buffer);
                dataSize = ObjectConverter.toUInt32(values.length, 9);
                dataSize = ObjectConverter.toUInt32(dataSize, 10);
                // For example, 3 floats give 12 bytes of data.
                dataSize = dataSize * 4;
                dataSize = ObjectConverter.toUInt32(dataSize, 10);
            }
        }

        return dataSize;
    }

    @Override
    public void readValue(ArrayStream dataStream, long count) {
        // Any count other than 1, including zero, is read through an offset.
        if (ObjectConverter.toUInt32(count, 10) == 1) {
            values = dataStream.readFloats(1L);
        } else {
            long valueOffset = ObjectConverter.toInt64(dataStream.readInt64(), 10);
            dataStream.seek(valueOffset, 0);
            values = dataStream.readFloats(count);
        }
    }

    @Override
    public void writeInline(ArrayStream outputStream) {
        // A single float already fills the four-byte field, so the padding array that follows is
        // then empty.
        byte[] bytes = new byte[this.values.length * 4];
        outputStream.encodeFloats(this.values, bytes);
        outputStream.writeBytes(bytes);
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
