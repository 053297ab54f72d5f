/*
 * Pairs a header copied from the given record with a FontEntry, which stays null until set.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.FontEntry;

public class CreateFontIndirectRecord extends RecordBase {
        public CreateFontIndirectRecord(RecordBase record) {
            super(record);
        }
        public FontEntry font;
}
