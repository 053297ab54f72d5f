/*
 * Builds a 64-entry copy of the quantization table that each JPEG frame component's selector
 * names, keyed by the low 8 bits of the component id.
 */
package f.g.b.yf0.jpeg2;

import app.collections2.LookupMap;
import imaging.jpeg.ComponentSpec;
import imaging.jpeg.FrameState;
import imaging.jpeg.QuantTable2;

public class QuantTableMap {

    public final FrameState frameState;

    public final LookupMap<Integer, QuantEntry> tableMap;

    public QuantTableMap(final FrameState header) {

        this.frameState = header;
        this.tableMap = new LookupMap<Integer, QuantEntry>();

        for (final ComponentSpec componentHeader : frameState.header.components) {

            tableMap.put(componentHeader.componentId & 0xff, new QuantEntry());

            for (final QuantTable2 tbl : frameState.acTables.getValues()) {
                // Null slots and tables with another index are skipped. When none matches, the
                // entry keeps its initial zeros.
                if ((tbl == null || (((tbl.getIndex() & 0xff) != (componentHeader.quantSelector & 0xff))))) {
                    continue;
                }

                System.arraycopy(tbl.values, 0, tableMap.get(
                        componentHeader.componentId & 0xff).values, 0, 64);
                // Only the first matching table is copied.
                break;
            }
        }
    }

    public static class QuantEntry {
        public final int[] values;

        public QuantEntry() {
            this.values = new int[64];
        }
    }

}
