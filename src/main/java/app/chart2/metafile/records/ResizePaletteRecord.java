/*
 * Copies the given record's header and adds one int, initially zero.
 */
package app.chart2.metafile.records;

public class ResizePaletteRecord extends RecordBase {

        public ResizePaletteRecord(RecordBase record) {
            super(record);
        }

        public int value;
}
