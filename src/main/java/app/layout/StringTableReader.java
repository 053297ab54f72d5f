/*
 * Parses a string table from bytes into up to seven slots, each a list of texts keyed by level.
 * The constructor reads an entry count, then for each entry a fixed header and two length-prefixed
 * strings, keeping only the first string of entries whose page id is 0.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.DisposableList;

public final class StringTableReader {
    public Object[] values = null;

    /**
     * Skips two shorts, reads a character count, rejects negative counts or ones whose byte size
     * exceeds the whole source, reads two bytes per character and decodes all but the last two
     * bytes with the Unicode codec.
     */
    public static String readString(BinaryReader2 reader) throws Exception {
        reader.readShort();
        reader.readShort();
        int length = reader.readInt();
        if (length < 0 || (long)length * 2L > reader.source.getLength()) {
            throw new IllegalStateException("Invalid string length.");
        }

        byte[] bytes = reader.readBytes(length * 2);
        // Odd character counts are padded by two bytes.
        if (length % 2 != 0) {
            long current = reader.source.getPosition();
            reader.source.setPosition(current + 2L);
        }

        return TextCodec.getUnicode().decodeString(bytes, 0, bytes.length - 2);
    }

    public StringTableReader(byte[] data) throws Exception {
        this.values = new Object[7];
        BinaryReader2 reader = new BinaryReader2(new ByteBuffer2(data, true));
        // The leading int divided by 6 gives the entry count, so 18 gives 3.
        int entryCount = reader.readInt() / 6;
        // Starting at the minimum int keeps the first entry in slot 0. Levels 1, 2, 3, 1, 2 fill
        // slots 0, 0, 0, 1, 1.
        int previousLevel = -2147483648;
        int slot = 0;

        for(int i = 0; i < entryCount; ++i) {
            // Header fields are read in a fixed order; only level and pageId are used, the rest
            // just advance the reader.
            int checksumA = reader.readShort();
            int checksumB = reader.readShort();
            int size = reader.readInt();
            int flagA = reader.readShort();
            int flagB = reader.readShort();
            int level = reader.readInt();
            flagA = reader.readShort();
            flagB = reader.readShort();
            int pageId = reader.readInt();
            flagA = reader.readShort();
            flagB = reader.readShort();
            int extra = reader.readInt();
            String text = readString(reader);
            // The second string is read only to move past it.
            readString(reader);
            // Entries with a nonzero page id are read but not stored.
            if (pageId == 0) {
                // A level that does not increase starts the next slot.
                if (level <= previousLevel) {
                    ++slot;
                }

                // At most seven slots exist; a level sequence needing an eighth throws.
                if (slot >= this.values.length) {
                    throw new IllegalStateException("Too many string table slots.");
                }

                DisposableList<Object> list = (DisposableList)this.values[slot];
                if (list == null) {
                    list = new DisposableList<>(0);
                    this.values[slot] = list;
                }

                list.insert(level, text, true);
                previousLevel = level;
            }
        }

    }
}
