/*
 * Holds a header copied from another record plus a RowGroup, the same shape as the animate-palette
 * record.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.RowGroup;

public class CreatePaletteRecord extends RecordBase {
        public CreatePaletteRecord(RecordBase record) {
            super(record);
        }
        public RowGroup group;
}
