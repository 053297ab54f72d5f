/*
 * Holds a header copy plus an ArgbColor reference that stays null until a caller sets it.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.ArgbColor;

public class SetBkColorRecord extends RecordBase {
        public SetBkColorRecord(RecordBase record) {
            super(record);
        }
        public ArgbColor color;
}
