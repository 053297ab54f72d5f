/*
 * Has the flood-fill record's fields plus one extra int: a header copy, an int, an ArgbColor and
 * two shorts.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.ArgbColor;

public class ExtFloodFillRecord extends RecordBase {
        public ExtFloodFillRecord(RecordBase record) {
            super(record);
        }
        public int value;
        public ArgbColor color;
        public short first;
    public short second;

}
