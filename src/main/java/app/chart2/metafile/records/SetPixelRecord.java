/*
 * Copies a record header and holds an ArgbColor and two shorts; the color starts null.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.ArgbColor;

public class SetPixelRecord extends RecordBase {
        public SetPixelRecord(RecordBase record) {
            super(record);
        }
        public ArgbColor color;
        public short first;
    public short second;

}
