/*
 * Reads a table of pair entries and then little-endian short offsets from a stream. Lookups past
 * the stored entries build a new pair from the last entry's low value and an offset.
 */
package app.codec2;

public final class EntryTable {
    public ShortPair[] entries;
    public short[] offsets;

    public EntryTable(StreamReader reader, int entryCount, int totalCount) throws Exception {
        this.entries = new ShortPair[entryCount];
        int entryIndex = 0;
        while (true) {
            ShortPair[] entries = this.entries;
            if (entryIndex < entries.length) {
                entries[entryIndex] = new ShortPair(reader);
                entryIndex++;
            } else {
                // Offsets cover the indices from entryCount up to totalCount; a totalCount below
                // entryCount gives a negative array size and throws.
                this.offsets = new short[(totalCount - entryCount)];
                int offsetIndex = 0;
                while (true) {
                    short[] offsets = this.offsets;
                    if (offsetIndex < offsets.length) {
                        offsets[offsetIndex] = reader.readShortLittleEndian();
                        offsetIndex++;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    // Indices past the stored entries reuse the last entry's low value with an extra offset
    public final ShortPair getEntry(int i) {
        ShortPair[] entries = this.entries;
        if (i < entries.length) {
            return entries[i];
        }
        // For example, with 3 stored entries, i = 4 pairs entries[2].low with offsets[1]; with no
        // stored entries this index is -1 and throws.
        ShortPair last = entries[entries.length - 1];
        return new ShortPair(last.low, this.offsets[i - this.entries.length]);
    }
}
