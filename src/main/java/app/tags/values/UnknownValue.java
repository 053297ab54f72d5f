/*
 * Holds an IFD entry only as raw metadata: the stream it came from, its raw type, its count and
 * one extra raw value. It can report its type and count, be copied and be printed. getValue,
 * getDataSize, writeData, writeValue and readValue all throw NotImplementedException, so any
 * caller that reads, writes or sizes entries generically must not reach this class.
 */
package app.tags.values;

import com.aspose.slides.exceptions.NotImplementedException;

import app.image.tiff.constants.TiffFieldType;
import app.image.tiff.constants.TiffTag;
import app.core.graphics.drawing.binary.ArrayStream;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import f.g.b.yf0.tiffimage.IfdEntry;

public final class UnknownValue extends IfdEntry {
    /**
     * copy passes this same reference on, so all copies share one stream.
     */
    public final ArrayStream stream;
    public final long count;
    public final int type;
    public final long undefinedValue;

    public UnknownValue(ArrayStream stream, int type, int tag, long count, long undefinedValue) {
        super(tag);
        this.stream = stream;
        this.count = count;
        this.type = type;
        this.undefinedValue = undefinedValue;
    }

    @Override
    public int getType() {
        return ObjectConverter.toUInt16(type, 8);
    }

    @Override
    public Object getValue() {
        throw new NotImplementedException();
    }

    @Override
    public long getCount() {
        return count;
    }

    @Override
    public long getDataSize() {
        throw new NotImplementedException();
    }

    @Override
    public IfdEntry copy() {
        return new UnknownValue(stream, type, getTag(), count, undefinedValue);
    }

    @Override
    public void writeData(ArrayStream dataStream, long currentOffset) {
        throw new NotImplementedException();
    }

    @Override
    public long writeValue(ArrayStream dataStream) {
        throw new NotImplementedException();
    }

    @Override
    public void readValue(ArrayStream dataStream, long count) {
        throw new NotImplementedException();
    }

    @Override
    public String toString() {
        // Tag and type are shown by their names from TiffTag and TiffFieldType, and the two
        // numbers in invariant format.
        return StringUtils.concatStrings("Tag: ", EnumBase.getName(TiffTag.class, getTag()), " Type: ", EnumBase.getName(TiffFieldType.class, getType()), " Count: ", ShapeRenderUtil.formatInt64Invariant(count), " Undefined value: ", ShapeRenderUtil.formatInt64Invariant(undefinedValue));
    }
}
