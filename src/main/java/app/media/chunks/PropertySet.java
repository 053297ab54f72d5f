/*
 * Reads and writes a property set laid out as a 32-bit total size, a 32-bit entry count, a table
 * of id/offset pairs, and then the value bytes, with offsets measured from the start of the set.
 * Values live in a map sorted by id: id 0 holds the name dictionary, id 1 the code page, and other
 * ids hold raw variants. Reading derives each entry's length from the next higher offset and
 * decodes the code page before the dictionary that depends on it. In mode 1 it also turns entries
 * named _PID_HLINKS into record tables. toBytes writes the same layout back from the current map.
 */
package app.media.chunks;

import com.aspose.slides.PptReadException;

import app.collections2.KeyValuePair;
import app.collections2.SortedDictionary;
import app.collections2.ObjectIterator;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.StringUtils;

public class PropertySet
{
    /**
     * Sorted by id, so toBytes writes values and table entries in ascending id order.
     */
    public final SortedDictionary<Long, ByteSerializable> properties =
            new SortedDictionary<Long, ByteSerializable>();
    /**
     * Reading replaces this with property 1's 16-bit value, or with 1252 when that property is
     * absent or not type 2; the default constructor uses 1200.
     */
    public int codePage = 1252;
    /**
     * Null after reading when no dictionary entry of at least 12 bytes was found, in which case
     * findPropertyId finds nothing.
     */
    public CodePageStringTable dictionary;
    /**
     * Null after reading unless mode 1 found a _PID_HLINKS entry.
     */
    public RecordTable hyperlinks;

    /**
     * Builds a set with the name dictionary at id 0, code page 1200 at id 1, and an empty record
     * table at id 2, which is named _PID_HLINKS so that lookups by name find it.
     */
    public PropertySet()
    {
        dictionary = new CodePageStringTable();
        properties.set(0L, dictionary);

        codePage = 1200;
        properties.set(1L, new VariantValue((short) codePage));

        dictionary.strings.set(2L, "_PID_HLINKS");

        hyperlinks = new RecordTable();
        properties.set(2L, hyperlinks);
    }

    /**
     * Parses the set that starts at offset in stream, and mode 1 also converts hyperlink entries;
     * a size, count or entry offset that does not fit raises PptReadException.
     */
    public PropertySet(ByteStream stream, long offset, int mode) {
        stream.seek(offset & 0xffffffffL, 0);
        BinaryReader reader = new BinaryReader(stream);

        // Both header words are read as unsigned 32-bit values. Example: a size of 0x12340000 has
        // a zero low word and a non-zero high word, so it is rejected below as big-endian.
        long totalSize = reader.readUint32() & 0xffffffffL;
        long itemCount = reader.readUint32() & 0xffffffffL;
        // A zero low word with a non-zero high word means the value was written big-endian
        if ((totalSize & 0xffffL & 0xffffffffL) == 0
                && (totalSize & 0xffff0000L & 0xffffffffL) != 0) {
            throw new PptReadException("Property set stored in BigEndian format (Size)");
        }
        if ((itemCount & 0xffffL & 0xffffffffL) == 0
                && (itemCount & 0xffff0000L & 0xffffffffL) != 0) {
            throw new PptReadException("Property set stored in BigEndian format (Number)");
        }
        // The set may not claim more bytes than the stream holds, and its table needs 8 bytes per
        // entry, so 3 entries with a total size under 24 fail.
        if (totalSize > stream.getLength())
            throw new PptReadException("Property set is not valid");
        // Each id/offset pair takes 8 bytes and must fit inside the property set
        if (itemCount * 8 > totalSize)
            throw new PptReadException("Property set is not valid");

        // Keyed by offset with the id as the value, so iteration runs in file order; an entry that
        // shares an earlier entry's offset replaces that entry's id.
        SortedDictionary<Long, Long> offsetsById =
                new SortedDictionary<Long, Long>();
        // Keyed by id, and holds each entry's byte length.
        SortedDictionary<Long, Long> sizesByOffset =
                new SortedDictionary<Long, Long>();

        for (int j = 0; j < itemCount; ++j) {
            long entryId = reader.readUint32();
            long entryOffset = reader.readUint32();
            // Offsets are relative to the start of the set and may be at most totalSize.
            if ((entryOffset & 0xffffffffL) > totalSize)
                throw new PptReadException("Property set is not valid");
            offsetsById.set(entryOffset, entryId);
        }
        // Entries are sorted by offset, so each one ends where the next one starts
        int idx2 = 0;
        while (idx2 < offsetsById.count) {
            long currentOffset = offsetsById.getKeys().getAt(idx2);
            long currentId = (Long) offsetsById.get(currentOffset);
            ++idx2;
            // Example: offsets 48 and 64 with a total size of 100 give lengths 16 and 36, since
            // the last entry runs to the end of the set.
            long chunkSize = (idx2 < offsetsById.count)
                    ? ((offsetsById.getKeys().getAt(idx2) & 0xffffffffL)
                    - (currentOffset & 0xffffffffL)) & 0xffffffffL
                    : ((totalSize & 0xffffffffL)
                    - (currentOffset & 0xffffffffL)) & 0xffffffffL;
            sizesByOffset.set(currentId, chunkSize);
        }
        ObjectIterator<KeyValuePair<Long, Long>> valueEnumerator = offsetsById.objectIterator();
        try {
            while (valueEnumerator.hasNext()) {
                KeyValuePair<Long, Long> entry = valueEnumerator
                        .next();
                long localOffset = entry.key;
                long localId = entry.value;
                long contentLength = (Long) sizesByOffset
                        .get(localId);
                // Entry offsets are relative, so the set's own offset is added before seeking.
                stream
                        .seek(((localOffset & 0xffffffffL)
                                + (offset & 0xffffffffL)) & 0xffffffffL, 0);
                byte[] contentBytes = reader.readBytes(
                        (int) (contentLength & 0xffffffffL));
                // Id 0 is skipped here because the dictionary pass below reads it once the code
                // page is known.
                if ((localId & 0xffffffffL) != 0) {
                    properties.set(localId, new VariantValue(contentBytes));
                }
            }
        } finally {
            // Only iterators that are Callback instances are disposed.
            if (ObjectConverter.isIteratorOf(valueEnumerator, Callback.class)) {
                valueEnumerator.dispose();
            }
        }

        // Property 1 holds the code page as a 16-bit integer (VT_I2)
        ByteSerializable[] codePageRef = new ByteSerializable[]{null};
        properties.tryGetValue(1L, codePageRef);
        ByteSerializable tmpProp = codePageRef[0];
        int codePageValue;
        if (tmpProp != null && ObjectConverter.isInstanceOf(tmpProp, VariantValue.class))
        {
            VariantValue tmpVar = (VariantValue) tmpProp;
            short[] cp = new short[]{0};
            boolean hasCodePage;
            // Only a type-2 value, a 16-bit integer, is read; any other type falls back to 1252,
            // and the value is widened without sign, so 0xFFFF stays 65535.
            if (tmpVar.typeCode == 2)
            {
                cp[0] = app.wmf.math.ValueConverter.readShortAt(tmpVar.data, 0);
                hasCodePage = true;
            }
            else
            {
                cp[0] = 0;
                hasCodePage = false;
            }
            codePageValue = hasCodePage ? 0xffff & cp[0] : 1252;
        }
        else
            codePageValue = 1252;
        // Must be set before the dictionary pass, which decodes names with this code page.
        codePage = codePageValue;

        {
            {
                ObjectIterator<KeyValuePair<Long, Long>> dictionaryEnumerator = offsetsById.objectIterator();
                try
                {
                    while (dictionaryEnumerator.hasNext())
                    {
                        KeyValuePair<Long, Long> entry = dictionaryEnumerator.next();
                        long localId = entry.value;
                        // Property 0 is the dictionary of property names
                        if ((localId & 0xffffffffL) == 0)
                        {
                            long localOffset = entry.key;
                            long size = (Long) sizesByOffset.get(localId);
                            stream.seek(((localOffset & 0xffffffffL) + (offset & 0xffffffffL)) & 0xffffffffL, 0);
                            byte[] contentBytes = reader.readBytes((int)(size & 0xffffffffL));
                            // A dictionary entry shorter than 12 bytes is stored as an empty
                            // table, and the dictionary field is left unchanged.
                            if ((size & 0xffffffffL) >= 12)
                            {
                                dictionary = new CodePageStringTable(contentBytes, codePage);
                                properties.set(localId, dictionary);
                            }
                            else
                                properties.set(localId, new CodePageStringTable());
                        }
                    }
                }
                finally
                {
                    if (Callback.class.isInstance(dictionaryEnumerator))
                    {
                        dictionaryEnumerator.dispose();
                    }
                }
            }

            // Each name equal to _PID_HLINKS marks an id whose variant is reparsed as a
            // RecordTable, which then replaces the variant in properties.
            if (mode == 1 && dictionary != null)
            {
                ObjectIterator<KeyValuePair<Long, String>> nameEnumerator = dictionary.strings.objectIterator();
                try
                {
                    while (nameEnumerator.hasNext())
                    {
                        KeyValuePair<Long, String> entry = nameEnumerator.next();
                        if (StringUtils.equalsNullSafe(entry.value, "_PID_HLINKS"))
                        {
                            long hyperlinkId = entry.key;
                            VariantValue variant = (VariantValue)properties.get(hyperlinkId);
                            RecordTable recordTable = new RecordTable(variant);
                            properties.set(hyperlinkId, recordTable);
                            // The first hyperlink table becomes hyperlinks, and records from any
                            // later table are appended to it.
                            if (hyperlinks != null)
                            {
                                hyperlinks.records.addRange(recordTable.records);
                            }
                            else
                                hyperlinks = recordTable;
                        }

                    }
                }
                finally
                {
                    if (Callback.class.isInstance(nameEnumerator))
                    {
                        nameEnumerator.dispose();
                    }
                }
            }

        }

    }

    /**
     * False for a missing id, for a property that is not a variant, such as the dictionary, and
     * for any variant type outside the list below.
     */
    public final boolean isStringValued(long id)
    {
        ByteSerializable property = getProperty(id);
        boolean result = false;
        if (property != null && ObjectConverter.isInstanceOf(property, VariantValue.class))
        {
            int typeCode = ((VariantValue) property).typeCode;
            // OLE variant types: LPSTR, LPWSTR, I2, I4, FILETIME, BOOL, R4, R8
            if (typeCode == 30 || typeCode == 31 || typeCode == 2 || typeCode == 3 || typeCode == 64 || typeCode == 11 || typeCode == 4 || typeCode == 5)
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * res[0] receives the decoded text; an absent or non-variant property yields an empty string
     * and false.
     */
    public final boolean getStringValue(long id, String[] res)
    {
        ByteSerializable property = getProperty(id);
        if (property != null && ObjectConverter.isInstanceOf(property, VariantValue.class))
            return ((VariantValue) property).tryReadString(res, codePage & 0xffff);
        res[0] = StringUtils.EMPTY;
        return false;
    }

    /**
     * Reads a type-64 file time property into the object held in value[0], and returns true only
     * when both the read and the conversion succeed.
     */
    public final boolean copyHyperlinkTo(long id, DateTimeValue[] value)
    {
        ByteSerializable property = getProperty(id);
        if (property != null && ObjectConverter.isInstanceOf(property, VariantValue.class))
        {
            VariantValue variant = (VariantValue) property;
            // Resets the output to file time zero, so every false return for a variant leaves that
            // value.
            DateTimeValue.fromFileTime(0L).copyTo(value[0]);
            // VT_FILETIME
            if (variant.typeCode == 64)
            {
                long[] res = new long[]{0L};
                if (variant.tryReadLong(res))
                {
                    {
                        try
                        {
                            DateTimeValue.fromFileTime(res[0]).copyTo(value[0]);
                            return true;
                        }
                        catch (RuntimeException exception)
                        {
                            // A file time the converter rejects keeps the zero default and falls
                            // through to false.
                            ArrayHelper.noOp();
                        }

                    }

                }

            }
            return false;
        }
        // A missing or non-variant property gives EMPTY rather than file time zero.
        DateTimeValue.EMPTY.copyTo(value[0]);
        return false;
    }

    /**
     * Writes the header and the table as zero placeholders and then appends each value while
     * recording its length. It then rewinds and overwrites the header and table with the real
     * numbers.
     */
    public final byte[] toBytes()
    {
        MemoryStream stream = new MemoryStream(0);
        BinaryWriter writer = new BinaryWriter(stream);
        int totalSize = (int) (0 &0xffffffffL);
        writer.writeInt32(totalSize);
        int itemCount = (int) (0 &0xffffffffL);
        writer.writeInt32(itemCount);
        int recordSize = 8;
        // The table takes 8 bytes per property.
        int entryOffset = recordSize * properties.count;
        // Reserve the id/offset table; it is filled in after the values are written
        writer.output.write(new byte[entryOffset], 0, entryOffset);
        // Lengths of the written values in iteration order; the second pass walks the same sorted
        // order, so readIndex lines up with writeIndex.
        int[] data = new int[properties.count];
        int writeIndex = 0;
        ObjectIterator<KeyValuePair<Long, ByteSerializable>> valueEnumerator = properties.objectIterator();
        try
        {
            while (valueEnumerator.hasNext())
            {
                KeyValuePair<Long, ByteSerializable> property = valueEnumerator.next();
                byte[] propertyBytes = property.value.toBytes();
                writer.writeBytes(propertyBytes);
                data[writeIndex++] = propertyBytes.length;
            }
        }
        finally
        {
            if (ObjectConverter.isIteratorOf(valueEnumerator, Callback.class))
            {
                valueEnumerator.dispose();
            }
        }
        stream.seek(0L, 0);
        // At this point the stream length is the full size of the set, header included.
        writer.writeInt32((int)(stream.getLength() & 0xffffffffL));
        writer.writeInt32((int)(properties.count & 0xffffffffL));
        // Values start after the 8-byte header and the table
        entryOffset += 8;
        int readIndex = 0;
        ObjectIterator<KeyValuePair<Long, ByteSerializable>> tableEnumerator = properties.objectIterator();
        try
        {
            while (tableEnumerator.hasNext())
            {
                KeyValuePair<Long, ByteSerializable> property = tableEnumerator.next();
                // Example: two values of 10 and 6 bytes give a 16-byte table, offsets 24 and 34,
                // and a total size of 40.
                writer.writeInt32((int)(property.key & 0xffffffffL));
                writer.writeInt32((int)(entryOffset & 0xffffffffL));
                entryOffset += data[readIndex++];
            }
        }
        finally
        {
            if (Callback.class.isInstance(tableEnumerator))
            {
                tableEnumerator.dispose();
            }
        }
        writer.release();
        return stream.toArray();
    }

    /**
     * Searches the dictionary's names for propertyName and, when it is present, returns the id
     * keyed to it.
     */
    public final boolean findPropertyId(String propertyName, long[] out)
    {
        if (dictionary != null && dictionary.strings.indexOfValue(propertyName) >= 0)
        {
            int idx = dictionary.strings.indexOfValue(propertyName);
            out[0] = dictionary.strings.getKeys().getAt(idx);
            return true;
        }
        // A name that is not found yields id 0, which is the dictionary's own id, so callers must
        // check the return value.
        out[0] = 0L;
        return false;
    }

    /** findPropertyId */
    public final boolean tryGetId(String propertyName, long[] out)
    {
        return findPropertyId(propertyName, out);
    }

    /** getStringValue */
    public final boolean tryGetString(long id, String[] res)
    {
        return getStringValue(id, res);
    }

    /** getProperty */
    public final ByteSerializable get(long id)
    {
        return getProperty(id);
    }

    public final ByteSerializable getProperty(long id)
    {
        // Returns null for an absent id instead of calling get.
        return properties.containsKey(id) ? (ByteSerializable) properties.get(id) : null;
    }
}
