/*
 * Keeps RecordBuffer entries in ascending order of their readTotalLength key, and getOrCreateEntry
 * adds at most one entry per key. lookupCell and getOrCreateEntry both test the last entry first,
 * so rising keys are found or appended without a search, and they fall back to binary search
 * otherwise. getValue exposes the keys so that indexOfKey can search through BinarySearchUtil.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

/**
 * Entries kept sorted by key and found by binary search.
 */
public class SortedEntryList implements ValueLookup2 {
    /**
     * Null until the first getOrCreateExtensions call creates it.
     */
    public IntMap valueMap = null;
    public boolean dirty = false;
    public ArrayList entries = new ArrayList();

    /**
     * Finds the entry for the row by binary search, then reads the value stored for the column.
     */
    public CellValue2 lookupCell(int rowIndex, int colIndex) {
        RecordBuffer entry = null;
        if (this.entries.size() != 0) {
            int low = 0;
            int high = this.entries.size() - 1;
            entry = (RecordBuffer)this.entries.get(high);
            // A row key above the last one cannot be present, so found stays null with no search;
            // an empty list also yields null.
            if (entry.readTotalLength() != rowIndex) {
                RecordBuffer found = null;
                if (entry.readTotalLength() >= rowIndex) {
                    while(low <= high) {
                        int mid = (low + high) / 2;
                        RecordBuffer candidate = (RecordBuffer)this.entries.get(mid);
                        if (candidate.readTotalLength() == rowIndex) {
                            found = candidate;
                            break;
                        }

                        if (candidate.readTotalLength() < rowIndex) {
                            low = mid + 1;
                        } else {
                            high = mid - 1;
                        }
                    }
                }

                entry = found;
            }
        }

        if (entry != null) {
            CellValue2 cell = new CellValue2(colIndex);
            // findEntry sets cell.kind. Only when kind equals the column does the entry hold that
            // column; kind is then reduced by one before readNextValue reads at the returned
            // position.
            int position = entry.findEntry(cell, -1, (short)-1, false, true);
            if (cell.kind == colIndex) {
                cell.kind = (short)(cell.kind - 1);
                entry.readNextValue(position, cell);
                return cell;
            }
        }

        return null;
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    public IntMap getOrCreateExtensions() {
        if (this.valueMap == null) {
            this.valueMap = new IntMap();
        }

        return this.valueMap;
    }

    public RecordBuffer getEntry(int index) {
        return (RecordBuffer)this.entries.get(index);
    }

    public boolean hasEntries() {
        return this.entries.size() != 0;
    }

    @Override
    public int getValue(int index) {
        return ((RecordBuffer)this.entries.get(index)).readTotalLength();
    }

    /**
     * The argument is a key, not a position; this list, whose getValue supplies the keys, is
     * passed to BinarySearchUtil.search.
     */
    public int indexOfKey(int index) {
        return BinarySearchUtil.search(this, index, 0);
    }

    public RecordBuffer getOrCreateEntry(int offset) {
        RecordBuffer entry;
        if (this.entries.size() == 0) {
            entry = new RecordBuffer(offset);
        } else {
            int high = this.entries.size() - 1;
            entry = (RecordBuffer)this.entries.get(high);
            if (entry.readTotalLength() == offset) {
                return entry;
            }

            // Keys larger than the last one go straight to the append below; smaller ones are
            // searched.
            if (entry.readTotalLength() >= offset) {
                int low = 0;
                int mid = 0;
                while(low <= high) {
                    mid = (low + high) / 2;
                    entry = (RecordBuffer)this.entries.get(mid);
                    if (entry.readTotalLength() == offset) {
                        return entry;
                    }

                    if (entry.readTotalLength() < offset) {
                        low = mid + 1;
                    } else {
                        high = mid - 1;
                    }
                }

                // On a miss, mid is the last probe; the new entry goes after it if that key is
                // smaller, else at its place. E.g. keys 2, 5, 9 and offset 6 probe 5 then 9, so 6
                // is inserted at index 2, giving 2, 5, 6, 9.
                RecordBuffer created = new RecordBuffer(offset);
                if (entry.readTotalLength() < offset) {
                    this.entries.add(mid + 1, created);
                } else {
                    this.entries.add(mid, created);
                }

                return created;
            }

            entry = new RecordBuffer(offset);
        }

        ByteUtil.append(this.entries, entry);
        return entry;
   }
}
