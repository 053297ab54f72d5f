/*
 * Copies a record header and adds an ArgbColor, which stays null until a caller assigns it.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.ArgbColor;

public class SetTextColorRecord extends RecordBase {
        public SetTextColorRecord(RecordBase record) {
            super(record);
        }
        public ArgbColor color;
}
