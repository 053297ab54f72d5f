/*
 * Copies a record header and adds two ints, both zero until assigned.
 */
package app.chart2.metafile.records;

public class FillRegionRecord extends RecordBase {

        public FillRegionRecord(RecordBase record) {
            super(record);
        }

        public int value;
        public int count;
}
