/*
 * Carries a header copied from another record plus one RowGroup, which stays null until assigned.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.RowGroup;

public class AnimatePaletteRecord extends RecordBase {
        public AnimatePaletteRecord(RecordBase record) {
            super(record);
        }
        public RowGroup group;
}
