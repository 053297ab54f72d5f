/*
 * Models one TIFF directory entry as a tag, a field type, a count and a value, with subclasses
 * supplying the type, count, value and the read and write logic. readEntry builds an entry from a
 * stream by reading the tag, type and count, then asking the factory registered for that type.
 * Types without a factory, or whose factory returns null, become UnknownValue objects that keep
 * the raw value. getPaddedSize and hasValue serve the writer, which skips zero-count entries and
 * reserves aligned space for each value. Entries compare by tag, so a collection of them can be
 * ordered by tag number.
 */
package f.g.b.yf0.tiffimage;

import com.aspose.slides.exceptions.BadImageFormatException;

import app.helpers.Calculations;
import app.image.tiff.constants.TiffFieldType;
import app.image.tiff.constants.TiffTag;
import app.registry.ObjectConverter;
import app.render.factory.FactoryRegistry;
import app.core.graphics.drawing.binary.ArrayStream;
import app.tags.values.UnknownValue;
import app.encoding.TextBuilder;
import app.text.EnumBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;

public abstract class IfdEntry implements Comparable {
    public int tag;

    public Object extraData;

    public static IfdEntry readEntry(ArrayStream stream) {
        int tag = stream.readInt();
        int type = stream.readInt();
        long count = stream.readInt64();
        IfdEntry entry = null;
        if (FactoryRegistry.factories.containsKey(type)) {
            entry = FactoryRegistry.factories.get(type).create(tag);
        }
        if (entry == null) {
            // Only the fallback path reads this extra value here; the raw value and the stream are
            // handed to UnknownValue.
            long value = stream.readInt64();
            entry = new UnknownValue(stream, type, tag, count, value);
        }
        // Set after creation so both paths end with the tag read from the stream, whatever the
        // factory did with it.
        entry.tag = tag;
        // UnknownValue has already taken its data in the constructor, so only typed entries read
        // their value, using the count just read.
        if (!ObjectConverter.isInstanceOfType(entry, UnknownValue.class)) {
            entry.readValue(stream, count);
        }
        return entry;
    }

    public long getPaddedSize() {
        long dataSize = getDataSize();
        // padding is the distance to the next multiple of 4: a data size of 6 gives 2, while a
        // size of 8 gives 4, which means no padding is needed.
        final long padding = 4L - ObjectConverter.toUInt32(ObjectConverter.toUInt32(dataSize, 10) % 4L, 10);
        // An already aligned size is returned unchanged; otherwise the padding and the size go to
        // Calculations.decodeLongChain.
        return (ObjectConverter.toUInt32(padding, 10) != 4)
            ? Calculations.decodeLongChain(padding, 10,
            ObjectConverter.toUInt32(dataSize, 10), 10)
            : dataSize;
    }

    @Override
    public String toString() {
        Object value = getValue();
        String valueText = null;
        // Array values print as {a, b, c}: each element but the last is followed by a comma and a
        // space, and the last one closes the brace.
        boolean isArray = ObjectConverter.isInstanceOfType(value, SystemArray.class);
        if (isArray) {
            TextBuilder sb = new TextBuilder(null);
            sb.append('{');
            SystemArray arr = ObjectConverter.castOrNull(value, SystemArray.class);
            for (int i = 0; i < arr.getLength(); i++) {
                if (i < arr.getLength() - 1) {
                    StringUtils.formatInto(sb, null, "{0}, ", arr.getAt(i));
                } else {
                    sb.appendObject(arr.getAt(i));
                    sb.append('}');
                }
            }
            valueText = sb.toString();
        } else if (getValue() != null) {
            valueText = getValue().toString();
        }
        return StringUtils.concatStrings("Tag: ", EnumBase.getName(
            TiffTag.class, getTag()), " Type: ", EnumBase.getName(
            TiffFieldType.class, getType()), " Count: ",
            ShapeRenderUtil.formatInt64Invariant(getCount()),
            " Value: ", valueText);
    }

    public IfdEntry(int tag) {
        this.tag = tag;
    }

    public abstract Object getValue();

    public boolean hasValue() {
        // Zero-count entries count as empty, and the writer leaves them out of both the entry
        // table and the value area.
        return ObjectConverter.toUInt32(getCount(), 10) > 0;
    }

    public abstract long getCount();

    @Override
    public int compareTo(Object obj) {
        if (ObjectConverter.isInstanceOfType(obj, IfdEntry.class)) {
            IfdEntry other = (IfdEntry) obj;
            // Ascending order by tag number; a negative result means this tag is smaller.
            return ObjectConverter.toInt32(this.tag, 8) - ObjectConverter.toInt32(other.tag, 8);
        } else {
            throw new BadImageFormatException("Expected TiffDataType type.");
        }
    }

    public void copyTagTo(IfdEntry ifdEntry) {
        ifdEntry.tag = this.tag;
    }

    public abstract IfdEntry copy();

    public int getTag() {
        return ObjectConverter.toInt32(tag, 8);
    }

    public abstract void writeData(ArrayStream stream, long dataEndPosition);

    public abstract long writeValue(ArrayStream stream);

    public abstract void readValue(ArrayStream stream, long count);

    public abstract int getType();

    public abstract long getDataSize();
}
