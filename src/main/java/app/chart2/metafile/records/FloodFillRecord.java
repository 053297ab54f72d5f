/*
 * Holds a header copied from another record plus an ArgbColor and two shorts, without the extended
 * variant's int.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.ArgbColor;

public class FloodFillRecord extends RecordBase {
        public FloodFillRecord(RecordBase record) {
            super(record);
        }
        public ArgbColor color;
        public short first;
        public short second;

}
