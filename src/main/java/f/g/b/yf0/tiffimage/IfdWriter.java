/*
 * Lays out one TIFF image file directory: a count, a fixed-size entry per tag, the next-directory
 * offset, then each entry's value at a 4-byte aligned position. The constructor gathers the
 * entries, replaces any Exif (34665) or GPS (34853) pointer entries with SubIfdEntry objects built
 * from the given child arrays, and sorts them. write first writes all entries, each pointing at
 * the offset where its value will go, then seeks to the value area and writes the values in the
 * same order. countEntries, writeEntries and writePadding skip the same entries (null, zero count
 * or UnknownValue), which keeps the written count, the offsets and the value positions in step.
 */
package f.g.b.yf0.tiffimage;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.helpers.Calculations;
import app.collections2.ResizableArray;
import app.image.tiff.constants.TiffFieldType;
import app.registry.ObjectConverter;
import app.core.graphics.drawing.binary.ArrayStream;
import app.core.graphics.drawing.binary.BigEndianArrayStream;
import app.tags.values.UnknownValue;
import app.text.EnumBase;
import app.text.StringUtils;
import app.text.SystemArray;

public class IfdWriter {
    public final ResizableArray<IfdEntry> entries;

    public IfdWriter(IfdEntry[] entries, IfdEntry[] exifEntries, IfdEntry[] gpsEntries) {
        this.entries = new ResizableArray<IfdEntry>(SystemArray.asGenericList(entries));
        for (IfdEntry entry : entries) {
            // Pointer entries already in the list are dropped so they never appear twice; if the
            // matching child array is null or empty, the directory ends up with no pointer for it.
            if (ObjectConverter.toUInt16(entry.tag, 8) == 34665 || ObjectConverter.toUInt16(entry.tag, 8) == 34853) {
                this.entries.removeItem(entry);
            }
        }
        if (exifEntries != null && exifEntries.length > 0) {
            this.entries.appendItem(new SubIfdEntry(exifEntries, ObjectConverter.toUInt16(34665, 9)));
        }
        if (gpsEntries != null && gpsEntries.length > 0) {
            this.entries.appendItem(new SubIfdEntry(gpsEntries, ObjectConverter.toUInt16(34853, 9)));
        }
        // Sorting after the appends puts the sub-directory entries in order among the others.
        this.entries.sort2();
    }

    /**
     * Writes the entry table and returns the offset just past all values. dataOffset starts where
     * the first value will be stored and moves by each entry's padded size: starting at 200 with
     * padded sizes 8 and 4, the entries point at 200 and 208, and 212 is returned.
     */
    public static long writeEntries(ArrayStream stream, IfdEntry[] entries, long dataOffset) {
        int length = entries.length;
        for (int i = 0; i < length; ++i) {
            IfdEntry entry = entries[i];
            if (entry != null && entry.hasValue()) {
                if (ObjectConverter.isInstanceOfType(entry, UnknownValue.class)) {
                    continue;
                }
                // The stream is checked only when an entry is about to be written, so a null
                // stream with nothing to write returns dataOffset without throwing.
                if (stream == null) {
                    throw new ArgumentNullException("dataStream");
                }
                try {
                    stream.writeInt32(entry.tag);
                    stream.writeInt32(entry.getType());
                    stream.writeInt64(entry.getCount());
                    entry.writeData(stream, dataOffset);
                } catch (RuntimeException exception) {
                    throw new InvalidOperationException(StringUtils.concatStrings("Unable to Write values for ", EnumBase.getName(
                        TiffFieldType.class, entry.getType()), " Message : ", exception.getMessage()));
                }
                long currentOffset = ObjectConverter.toUInt32(dataOffset, 10);
                dataOffset = ObjectConverter.toUInt32(
                    ObjectConverter.toUInt32(entry.getPaddedSize(), 10) + currentOffset, 10);
            }
        }
        return dataOffset;
    }

    /**
     * Counts exactly the entries that writeEntries and writePadding emit, so the count written by
     * write matches the table that follows.
     */
    public int countEntries() {
        int numberOfIfdEntries = 0;
        IfdEntry[] ifdEntries = this.entries.toArray(new IfdEntry[0]);
        if (ifdEntries != null) {
            for (IfdEntry entry : ifdEntries) {
                if (entry != null) {
                    if (ObjectConverter.isInstanceOfType(entry, UnknownValue.class)) {
                        continue;
                    }
                    if (entry.hasValue()) {
                        ++numberOfIfdEntries;
                    }
                }
            }
        }
        return numberOfIfdEntries;
    }

    public static void writeHeader(ArrayStream stream) {
        // Byte order mark ("MM" for big-endian, "II" otherwise), the TIFF magic number and the first IFD offset
        boolean isBigEndian = ObjectConverter.isInstanceOfType(stream, BigEndianArrayStream.class);
        stream.writeShort((short) (!isBigEndian ? 18761 : 19789));
        stream.writeShort((short) 42);
        // The first IFD is placed right after this offset field: written at position 4, after the
        // two shorts, it holds 8.
        long ifd_offset = ObjectConverter.toUInt32(ObjectConverter.toUInt32(stream.position(), 11), 10) + 4L;
        stream.writeInt64(ObjectConverter.toUInt32(ifd_offset, 10));
    }

    /**
     * writeValue's result is used as the number of bytes written; for example, 6 bytes get 2 zero
     * bytes so the next value starts on a 4-byte boundary, matching the padded sizes writeEntries
     * used for its offsets.
     */
    public static void writePadding(ArrayStream stream, IfdEntry[] entries) {
        int length = entries.length;
        for (int i = 0; i < length; ++i) {
            IfdEntry entry = entries[i];
            if (entry != null && entry.hasValue()) {
                if (ObjectConverter.isInstanceOfType(entry, UnknownValue.class)) {
                    continue;
                }
                // Write the value, then pad it to a 4-byte boundary
                long iOffset = ObjectConverter.toUInt32(entry.writeValue(stream), 10);
                long padding = 4L - ObjectConverter.toUInt32(iOffset % 4L, 10);
                if (ObjectConverter.toUInt32(padding, 10) != 4) {
                    stream.write(new byte[(int) ObjectConverter.toUInt32(padding, 10)]);
                }
            }
        }
    }

    public void write(ArrayStream stream, long dataOffset, boolean isEnd) {
        // Aligns the value area to 4 bytes when dataOffset isn't already a multiple of 4; an
        // offset of 101 gives padding 3.
        long padding = 4L - ObjectConverter.toUInt32(ObjectConverter.toUInt32(dataOffset, 10) % 4L, 10);
        if (ObjectConverter.toUInt32(padding, 10) != 4) {
            dataOffset = Calculations.decodeLongChain(padding, 10,
                ObjectConverter.toUInt32(dataOffset, 10), 10);
        }
        int size = countEntries();
        stream.writeInt32(ObjectConverter.toUInt16(size, 9));
        IfdEntry[] entries = this.entries.toArray(new IfdEntry[0]);
        long nextIfd = writeEntries(stream, entries, dataOffset);
        // A zero next offset ends the directory chain; otherwise the next directory is placed
        // right after this one's values.
        stream.writeInt64(isEnd ? 0 : nextIfd);
        // Values go to the aligned dataOffset, the same offset the entry table was built from, so
        // each value lands where its entry points.
        stream.seek(ObjectConverter.toInt64(dataOffset, 10), 0);
        writePadding(stream, entries);
    }

    public long getIfdSize() {
        // Each entry takes 12 bytes, plus 2 for the count and 4 for the next offset; 5 entries
        // give 66.
        final long size = (this.countEntries() * 12 + 2 + 4L);
        return ObjectConverter.toUInt32(size, 11);
    }

    // Entry that writes a nested IFD (such as the Exif or GPS directory) as its value
    public static class SubIfdEntry extends IfdEntry {
        public final IfdEntry[] children;
        /**
         * Size reserved for the nested directory, computed once in the constructor from the
         * children; writeValue pads its output up to the padded form of this size.
         */
        public final long dataSize;

        @Override
        public long writeValue(ArrayStream stream) {
            // A nested directory has the same layout as a top-level one: count, entries, zero next
            // offset, then the children's values.
            stream.writeInt32(ObjectConverter.toUInt16(this.children.length, 9));
            // Values start after the children's 12-byte entries and 4 more bytes. For example, 3
            // children at position 100 put the first value at 100 + 36 + 4 = 140.
            long position = ObjectConverter.toUInt32(ObjectConverter.toUInt32(stream.position(), 11), 10);
            final long entrySize = ObjectConverter.toUInt32(12, 9);
            long dataOffset = ObjectConverter.toUInt32(ObjectConverter.toUInt32(ObjectConverter.toUInt32(
                ObjectConverter.toUInt32(ObjectConverter.toUInt32(children.length, 9), 10) * entrySize, 10)
                + position, 10) + 4L, 10);
            // The returned offset is not needed, because the children's value area was already
            // placed by dataOffset.
            IfdWriter.writeEntries(stream, children, dataOffset);
            // A nested directory has no successor, so its next offset is zero.
            stream.writeInt64(0);
            IfdWriter.writePadding(stream, children);
            long size = getPaddedSize();
            // Zero bytes fill the gap between the padded size and dataSize, so the returned size
            // matches the space the parent's writeEntries reserved for this value.
            final long diff = ObjectConverter.toUInt32(ObjectConverter.toUInt32(size, 10)
                - ObjectConverter.toUInt32(this.dataSize, 10), 10);
            if (ObjectConverter.toUInt32(diff, 10) > 0) {
                stream.write(new byte[(int) ObjectConverter.toUInt32(diff, 10)]);
            }
            return size;
        }

        public SubIfdEntry(IfdEntry[] children, int tag) {
            super(tag);
            this.children = children;
            long entrySize = ObjectConverter.toUInt32(12, 9);
            // Twelve bytes per child entry plus each child's padded value size; two children with
            // padded sizes 4 and 8 give 24 + 12 = 36.
            long subIfdSize = ObjectConverter.toUInt32(ObjectConverter.toUInt32(this.children.length, 9), 10)
                * entrySize;
            for (IfdEntry child : this.children) {
                long currentSize = ObjectConverter.toUInt32(subIfdSize, 10);
                subIfdSize = ObjectConverter.toUInt32(
                    ObjectConverter.toUInt32(child.getPaddedSize(), 10) + currentSize, 10);
            }
            // A non-zero size goes to Calculations.decodeLongChain with 6, while a directory with
            // no children keeps a size of 0.
            if (ObjectConverter.toUInt32(subIfdSize, 10) > 0) {
                subIfdSize = Calculations.decodeLongChain(subIfdSize,
                    10, 6L, 10);
            }
            this.dataSize = subIfdSize;
        }

        @Override
        public Object getValue() {
            throw new NotImplementedException();
        }

        @Override
        public long getCount() {
            // One value: the offset of the nested directory.
            return 1;
        }

        @Override
        public IfdEntry copy() {
            throw new NotImplementedException();
        }

        @Override
        public void writeData(ArrayStream stream, long dataEndPosition) {
            // Writes the offset that the parent's writeEntries assigned to this value, which is
            // where writeValue later writes the nested directory.
            stream.writeInt64(dataEndPosition);
        }

        @Override
        public void readValue(ArrayStream stream, long count) {
            throw new NotImplementedException();
        }

        @Override
        public int getType() {
            // The TIFF LONG type, used for the offset value.
            return 4;
        }

        @Override
        public long getDataSize() {
            return this.dataSize;
        }
    }
}
