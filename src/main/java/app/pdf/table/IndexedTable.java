/*
 * Defines a paged table made of a 4-byte header followed by a directory of 8-byte entries, one per
 * value in the builder's entries map. The builder estimates the encoded size, checks that no entry
 * is null, writes the header fields and returns where entry data begins. Each enumeration releases
 * its enumerator in a finally block.
 */
package app.pdf.table;

import app.collections2.LookupMap;
import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import com.app.core.imaging.tables.PagedTableEntry;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;
import app.wmf.math.ValueConverter;
import app.text.Disposable;

public class IndexedTable extends PagedTableEntry {
    public static class Builder extends PagedBuilder { 
        /**
         * Written as an unsigned 16-bit value at offset 0 by computeSize.
         */
        public int headerSize = 0;
        public LookupMap<Object, AbstractCmapSubtable> entries;
        
        @Override
        public TableNodeBase create(BufferBase buffer) {
            return new IndexedTable(owner, buffer);
        }

        /**
         * Estimates the encoded size as 4 header bytes, plus 8 per entry, plus the absolute hint
         * of each entry. The total is negated when any entry hint is 0 or negative. Example: hints
         * 100 and -20 give 20 + 100 + 20 = 140, returned as -140. A null or empty map gives 0.
         */
        @Override
        public int sizeHint() {
            if (entries == null || entries.count == 0)
                return 0;

            int res = entries.count * 8 + 4;
            LookupMap.ValueCollection.Enumerator iterator = new LookupMap.ValueCollection.Enumerator<>(entries);
            // set when any entry reports a size that is not positive
            boolean anyUnsized = false;
            try {
                while (iterator.hasNext()) {
                    AbstractCmapSubtable next = (AbstractCmapSubtable) iterator.next();
                    int hint = next.sizeHint();
                    res += ValueConverter.abs(hint);
                    anyUnsized |= hint <= 0;
                }
            }
            finally {
                // The enumerator is disposed only when it implements Disposable, on both normal
                // and exceptional exit.
                if (Disposable.class.isInstance(iterator)) {
                    iterator.dispose();
                }
            }
            return anyUnsized ? -res : res;
        }

        /**
         * Returns false while entries is null and throws NullPointerException on any null value.
         * An empty map counts as ready.
         */
        @Override
        public boolean canBuild() {
            if (entries == null)
                return false;

            LookupMap.ValueCollection.Enumerator iterator = new LookupMap.ValueCollection.Enumerator<>(entries);
            try {
                while (iterator.hasNext()) {
                    if ((AbstractCmapSubtable) iterator.next() == null)
                        throw new NullPointerException();
                }
            } finally {
                if (Disposable.class.isInstance(iterator)) {
                    iterator.dispose();
                }
            }
            return true;
        }

        @Override
        public int computeSize(BufferSlice bufferSlice) {
            // Header layout: headerSize at offset 0 and the entry count at offset 2, both 16-bit
            // big-endian.
            bufferSlice.putUInt16BE(0, headerSize);
            bufferSlice.putUInt16BE(2, entries.count);
            // Entry data starts after the 4-byte header and 8 bytes per entry, so an empty map
            // gives 4.
            int dataOffset = entries.count * 8 + 4;
            LookupMap.ValueCollection.Enumerator iterator = new LookupMap.ValueCollection.Enumerator<>(entries);
            try {
                // writing entries is not supported: any entry ends in a NullPointerException
                if (iterator.hasNext()) {
                    if ((AbstractCmapSubtable) iterator.next() != null) {
                        throw new NullPointerException();
                    }
                    throw new NullPointerException();
                }
            }
            finally {
                if (Disposable.class.isInstance(iterator)) {
                    iterator.dispose();
                }
            }

            return dataOffset;
        }

        
        public Builder(TableSlot tableSlot, BufferSlice buffer) {
            super(tableSlot, buffer);
        }
    }

    private IndexedTable(TableSlot tableSlot, BufferBase buffer) {
        super(tableSlot, buffer);
    }
}
