/*
 * Header-only record whose constructor copies the given record's sequence, flags and length.
 */
package app.chart2.metafile.records;

public class RealizePaletteRecord extends RecordBase {
        public RealizePaletteRecord(RecordBase record) {
            super(record);
        }
}
