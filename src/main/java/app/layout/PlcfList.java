/*
 * Keeps a PLCF-style table: a run of integer boundary positions plus one entry per interval, where
 * entry i covers positions[i] up to but not including positions[i+1]. readEntryAt seeks the reader
 * and hands this object to ReaderUtil.readStructure as the Painter. Each paint call seeds the
 * first boundary once and then appends one end boundary with its entry, which keeps positions one
 * longer than entries. findIndex, findEntryIndex and rangeAt query the boundaries, and write emits
 * every boundary as a 4-byte int followed by each entry.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.IntStack2;
import java.util.ArrayList;

public class PlcfList implements Painter {
    /**
     * Byte size of one entry; it also decides how readEntry decodes an entry (this class handles 0
     * and 4).
     */
    public int structType;
    public IntStack2 positions;
    public ArrayList<Object> entries;

    public PlcfList(int structSize) {
        this.positions = IntStack2.create();
        this.entries = new ArrayList<>();
        this.structType = structSize;
    }

    @Override
    public final void paint(BinaryReader2 reader, int plcfTag, int plcfSize) throws Exception {
        if (this.positions.size == 0) {
            this.positions.add(plcfTag);
        }
        addEntry(plcfSize, readEntry(reader));
    }

    public Object getEntry(int index) {
        return this.entries.get(index);
    }

    public final int size() {
        return this.entries.size();
    }

    public final int getCount() {
        return size();
    }

    /** Reads the PLC stored at range (offset x, length y). */
    public final void read(BinaryReader2 reader, Point2 range) throws Exception {
        readEntryAt(reader, range);
    }

    public final int getSizeInBytes() {
        // Example: 3 entries of 4 bytes with 4 positions gives 16 + 12 = 28.
        return (this.positions.size * 4) + (size() * this.structType);
    }

    /**
     * Binary search over intervals 0 to size-2 that needs ascending positions. With positions
     * [0,10,20], lookup 15 returns 1 when exactMatch is false but ~1 = -2 when true, because 15 is
     * not a boundary. Lookup 25 returns ~2 = -3 and lookup -1 returns ~0 = -1.
     */
    public final int findIndex(int lookup, boolean exactMatch) {
        int startIndex = 0;
        int endIndex = (this.positions.size - 1) - 1;
        while (startIndex <= endIndex) {
            int midIndex = (startIndex + endIndex) >> 1;
            if (lookup < this.positions.get(midIndex)) {
                endIndex = midIndex - 1;
            } else if (lookup >= this.positions.get(midIndex + 1)) {
                startIndex = midIndex + 1;
            } else if (lookup == this.positions.get(midIndex) || !exactMatch) {
                return midIndex;
            } else {
                return ~startIndex;
            }
        }
        return ~startIndex;
    }

    public final void adjustPositions(int m) {
        for (int pos = 0; pos < this.positions.size; pos++) {
            // Example: position 10 with m = 100 becomes 120.
            this.positions.set(pos, (getPosition(pos) * 2) + m);
        }
    }

    /**
     * Not final, so subclasses with other struct sizes can decode their own entries; here size 0
     * yields null entries and size 4 reads one int per entry.
     */
    public Writable readEntry(BinaryReader2 reader) throws Exception {
        int i = this.structType;
        if (i == 0) {
            return null;
        }
        if (i == 4) {
            return new IntArgAction(reader.readInt());
        }
        throw new IllegalStateException("You need to override this method to read PLCF data.");
    }

    public final int getPosition(int index) {
        return this.positions.get(index);
    }

    /**
     * A linear scan for the first boundary at or above offset; when none exists, both the index
     * and the value are Integer.MAX_VALUE.
     */
    public final PositionRange rangeAt(int offset) {
        for (int p = 0; p < this.positions.size; p++) {
            if (this.positions.get(p) >= offset) {
                return new PositionRange(this, p, this.positions.get(p));
            }
        }
        return new PositionRange(this, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public final int findEntryIndex(int offset) {
        int position = 0;
        // Any miss falls back to the last entry: with positions [0,10,20], offsets -5 and 25 both
        // give 1; with zero or one position a miss throws.
        int findIndex = findIndex(offset, false);
        if (findIndex >= 0) {
            position = findIndex;
        } else if (this.positions.size <= 1) {
            throw new IllegalStateException("Cannot find an entry for the specified position in the PLCF.");
        } else {
            if (this.positions.size > 1) {
                position = this.positions.size - 2;
            }
        }
        return position;
    }

    public int write(DataWriter writer) throws Exception {
        // Returns 0 and writes nothing when there are no entries, even if positions exist.
        if (size() == 0) {
            return 0;
        }
        size();
        for (int p = 0; p < this.positions.size; p++) {
            writer.writeInt(getPosition(p));
        }
        for (int e = 0; e < size(); e++) {
            Object entry = getEntry(e);
            // Null entries, as produced for struct size 0, write no bytes, yet the returned size
            // still counts structType bytes for each entry.
            if (entry != null) {
                Writable wr = (Writable) (Writable.class.isInstance(entry) ? entry : null);
                if (wr != null) {
                    wr.writeTo(writer);
                } else {
                    throw new IllegalStateException("Cannot write PLCF item because it does not expose IWritable interface.");
                }
            }
        }
        return getSizeInBytes();
    }

    /**
     * Returns the new entry's index; the first boundary must already be seeded, or positions stop
     * being one longer than entries.
     */
    public final int addEntry(int offset, Object entry) {
        this.positions.add(offset);
        ByteUtil.addItem(this.entries, entry);
        return this.entries.size() - 1;
    }

    /**
     * The second argument becomes the entry's end boundary, not a list index.
     */
    public final int insertEntry(int startOfRange, int index, Object entry) {
        if (this.positions.size == 0) {
            this.positions.add(startOfRange);
        }
        return addEntry(index, entry);
    }

    public final void readEntryAt(BinaryReader2 reader, Point2 entry) throws Exception {
        reader.source.seek(entry.x);
        ReaderUtil.readStructure(reader, entry.y, this.structType, this, getClass().getName());
    }

    @Override
    public String toString() {
        return this.positions.toString();
    }
}
