/*
 * Copies another record's header and adds one ColorEntry, which the constructor leaves null.
 */
package app.chart2.metafile.records;

import f.g.b.yf0.dib.ColorEntry;

public class ColorEntryRecord extends RecordBase {
        public ColorEntryRecord(RecordBase record) {
            super(record);
        }
        public ColorEntry entry;
}
