/*
 * Holds a table of 32-bit block links in a long array and moves it between sector bytes and chains
 * of indexes. fillFromBytes appends little-endian entries from successive sectors at writePos.
 * collectChain follows links from a start index. grow extends the table by 128 entries, and
 * splitIntoBlocks packs the table back into sectors. Entries are read as unsigned 32-bit values
 * through 0xFFFFFFFF masks.
 */
package app.compound.storage;

import app.collections2.ResizableArray;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public abstract class BlockTable {

    public BlockTable() {
        // An empty table makes collectChain return an empty array at once.
        table = new long[0];
    }
    public long[] table = null;
    /**
     * writePos is the next slot fillFromBytes writes and keeps advancing across calls, so sectors
     * read in order land back to back.
     */
    public int writePos = 0, usedCount = 0;

    /**
     * Each entry takes four bytes, so 256 entries with size 512 give ceil(1024 / 512) = 2 blocks,
     * and 257 entries give 3.
     */
    public int toBlockCount(int size) {
        double sect = ValueConverter.ceilDouble(table.length * 4.0 / size);
        int rx2 = ObjectConverter.toInt32(sect, 14);
        return rx2;
    }

    public final long[] collectChain(long blockIndex) {
        if (table.length == 0) {
            return new long[0];
        }

        ResizableArray<Long> index = new ResizableArray();
        boolean f0;
        long newid;
        do {
            // add to index
            index.appendItem(blockIndex);
            // The start index is recorded before any check, so a non-empty table always yields at
            // least that one index.
            newid = table[(int) blockIndex];
            // update
            blockIndex = newid;
            // cut here
            long m = blockIndex & 0xFFFFFFFFl;
            // Following stops when the next link, read as unsigned 32 bits, is past the table or
            // equals 0xFFFFFFFE or 0xFFFFFFFF; that stopping value itself is not added.
            f0 = m < table.length
                    && m != 4294967294L
                    && m != 4294967295L;
        } while (f0);
        return ArrayHelper.toLongArray(index);
    }

    public final void grow() {
        if (table == null) {
            table = new long[128];
        } else {
            long[] swap = new long[table.length + 128];
            // New slots are filled with 0xFFFFFFFF before the old entries are copied over, so only
            // the 128 added slots keep that value, which FreeListTable.allocate searches for.
            ArrayHelper.fillLongs(swap, 4294967295L);
            System.arraycopy(table, 0, swap, 0, table.length);
            table = swap;
        }
    }

    /**
     * Splits the table into sectors of the given size, 4 bytes per entry.
     *
     */
    public ResizableArray<Sector> splitIntoBlocks(int blockSize) {
        ResizableArray<Sector> blocks = new ResizableArray();
        int entries = 0;
        while (entries < size()) {
            byte[] alloc = new byte[blockSize];
            ArrayHelper.fillBytes(alloc, (byte) 0xFF);
            // A sector takes blockSize bytes while more remain. For example, 200 entries with
            // blockSize 512 give 128 entries, then 72 entries (288 bytes), with the rest of the
            // last sector left as 0xFF bytes.
            int copy = (entries * 4 + blockSize) < (size() * 4) ? blockSize : (size() - entries) * 4;
            // write entries little-endian into the sector
            for (int i = 0; i < copy; i += 4) {
                alloc[i] = (byte) (table[entries] & 0xFF & 0xFFFFFFFFl);
                alloc[i + 1] = (byte) (((table[entries] & 0xFFFFFFFFl) >> 8) & 0xFF & 0xFFFFFFFFl);
                alloc[i + 2] = (byte) (((table[entries] & 0xFFFFFFFFl) >> 16) & 0xFF & 0xFFFFFFFFl);
                alloc[i + 3] = (byte) (((table[entries] & 0xFFFFFFFFl) >> 24) & 0xFF & 0xFFFFFFFFl);
                ++entries;
            }
            blocks.appendItem(new Sector(alloc));
        }
        return blocks;
    }

    /**
     * Number of table entries.
     *
     */
    public int size() {
        return table.length;
    }

    /**
     * Reads little-endian 32 bit entries from the sector into the table.
     *
     */
    public final void fillFromBytes(Sector arr, int length) {
        int index = 0;
        byte[] ARR = arr.data;
        // length counts bytes and is consumed four at a time, so 512 bytes add 128 entries; the
        // table must already have room past writePos.
        while (index < length) {
            // arrange by raw order, start w/ 0
            table[writePos] = ((((ARR[index + 0] & 0xFF)
                    + (((ARR[index + 1] & 0xFF) << 8) & 0xFFFFFFFFl)) & 0xFFFFFFFFl)
                    + (((ARR[index + 2] & 0xFF) << 16) & 0xFFFFFFFFl) & 0xFFFFFFFFl)
                    + (((ARR[index + 3] & 0xFF) << 24) & 0xFFFFFFFFl) & 0xFFFFFFFFl;
            index += 4;
            ++writePos;
        }
    }
}
