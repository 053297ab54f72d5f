/*
 * Holds a header copied from the given record plus a RowGroup, as the create-palette record does.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.RowGroup;

public class SetPaletteEntriesRecord extends RecordBase {
        public SetPaletteEntriesRecord(RecordBase record) {
            super(record);
        }
        public RowGroup group;
}
