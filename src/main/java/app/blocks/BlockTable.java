/*
 * Builds one 64-entry Block per frame component, keyed by the component id read as an unsigned
 * byte. Each block is filled from the first table in source.acTables whose index matches the
 * component's quantSelector.
 */
package app.blocks;

import app.collections2.LookupMap;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.FrameState;
import imaging.jpeg.QuantTable2;

public abstract class BlockTable {
    public final FrameState source;
    public final LookupMap<Integer, Block> tables;

    public BlockTable(final FrameState source) {
        this.source = source;
        tables = new LookupMap<>();

        for (ComponentSpec component : this.source.header.components) {
            tables.put(component.componentId & 0xff, new Block());

            LookupMap quantTables = this.source.acTables;
            // acTables must be set before construction; throw null raises a NullPointerException
            // here.
            if (quantTables == null) throw null;

            // copy the first table whose index matches the component's selector
            for (LookupMap.ValueCollection.ValueIterator iterator = new LookupMap.ValueCollection.ValueIterator<>(quantTables); iterator.hasNext(); ) {
                QuantTable2 qt = (QuantTable2) iterator.next();
                // Both sides are masked with 0xff so they compare as values 0 to 255, for example
                // a selector byte of -1 matches index 255. With no match the block stays all zero.
                if (qt == null || (qt.getIndex() & 0xff) != (component.quantSelector & 0xff))
                    continue;

                System.arraycopy(qt.values, 0, tables.get(component.componentId & 0xff).bits, 0, 64);
                break;
            }
        }
    }

    public static class Block {
        public final int[] bits;

        public Block() {
            bits = new int[64];
        }
    }
}
