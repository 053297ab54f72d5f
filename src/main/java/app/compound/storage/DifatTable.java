/*
 * Tracks the sector numbers of FAT sectors: headerDifatBytes serialises the first 109 entries for
 * the header and splitIntoBlocks puts later ones into sector-sized blocks. Unused entries hold
 * 0xFFFFFFFF. updateCount ends the used run at the first entry that is negative as an int, so each
 * serialiser recounts before writing.
 */
package app.compound.storage;

import app.collections2.ResizableArray;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class DifatTable extends BlockTable {

    public int cursor = 0;
    public FatTable owner = null;
    public long endOfChain = 0xFFFFFFFEL;

    /**
     * Only entries from 109 on go into blocks, 128 per 512-byte block: with 300 used entries the
     * first block takes 109–236 and the second 237–299 (252 bytes), the rest staying 0xFF.
     */
    @Override
    public ResizableArray<Sector> splitIntoBlocks(int binarySize) {
        updateCount();
        final int secIndex = 109;
        final int count = usedCount;
        final ResizableArray<Sector> q = new ResizableArray<Sector>();
        if (count > secIndex) {
            int i = secIndex;
            while (i < count) {
                final byte[] data = new byte[binarySize];
                ArrayHelper.fillBytes(data, (byte)-1);
                int offset = 0;
                int limit = (i * 4 + binarySize < count * 4) ? binarySize : ((count - i) * 4);
                while (offset < limit) {
                    long val = table[i];
                    data[offset] = (byte)((val & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
                    data[offset + 1] = (byte)((val >> 8) & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL);
                    data[offset + 2] = (byte)((val >> 16) & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL);
                    data[offset + 3] = (byte)((val >> 24) & 0xFFFFFFFFL & 0xFF & 0xFFFFFFFFL);
                    offset += 4;
                    ++i;
                }
                q.appendItem(new Sector(data));
            }
        }
        return q;
    }
    public DifatTable(final int binarySize) {
        initEntries(0, binarySize);
    }
    public DifatTable(int count, int binarySize) {
        initEntries(count, binarySize);
    }

    /**
     * Blocks needed for entries beyond the header's 109, rounded up: a 109-entry table needs 0, a
     * 237-entry table with 512-byte blocks needs 1.
     */
    @Override
    public int toBlockCount(int blockSize) {
        return ObjectConverter.toInt32(ValueConverter.ceilDouble((table.length - 109) * 4.0 / blockSize), 14);
    }

    @Override
    public int size() {
        updateCount();
        return usedCount;
    }

    /**
     * Stops at the first entry whose low 32 bits are negative as an int, such as the 0xFFFFFFFF
     * fill, so entries after a gap are not counted; a full table counts table.length.
     */
    public final void updateCount() {
        usedCount = -1;
        do{
            ++this.usedCount;
        } while (table.length > usedCount && (int)(table[usedCount] & 0xFFFFFFFFL) >= 0);
    }

    /**
     * writePos starts at 109, and the table holds 109 header entries plus count blocks of
     * binarySize/4 entries, e.g. 109 + 128 for one 512-byte block.
     */
    public final void initEntries(int count, int binarySize) {
        writePos = 109;
        if (count > 0) {
            table = new long[109 + (binarySize / 4) * count];
        }
        else {
            table = new long[109];
        }
        ArrayHelper.fillLongs(table, 0xFFFFFFFFL);
        cursor = 0;
    }

    /**
     * 436 bytes of 0xFF, overwritten little-endian by the used entries up to the 109th.
     */
    public final byte[] headerDifatBytes() {
        byte[] bytes = new byte[109 * 4];
        ArrayHelper.fillBytes(bytes, (byte)-1);
        int i = 0;
        while (true) {
            updateCount();
            if (i >= usedCount) {
                break;
            }
            if(i >= 109){
                break;
            }
            final int j = i * 4;
            bytes[j] = (byte)((table[i] & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
            bytes[j + 1] = (byte)(((table[i] & 0xFFFFFFFFL) >> 8) & 0xFF & 0xFFFFFFFFL & 0xFFFFFFFFL);
            bytes[j + 2] = (byte)(((table[i] & 0xFFFFFFFFL) >> 16) & 0xFF & 0xFFFFFFFFL & 0xFFFFFFFFL);
            bytes[j + 3] = (byte)(((table[i] & 0xFFFFFFFFL) >> 24) & 0xFF & 0xFFFFFFFFL & 0xFFFFFFFFL);
            ++i;
        }
        return bytes;
    }
}
