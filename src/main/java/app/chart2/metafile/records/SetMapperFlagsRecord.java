/*
 * Holds a header copied from another record plus one long, zero until set.
 */
package app.chart2.metafile.records;

public class SetMapperFlagsRecord extends RecordBase {
        public SetMapperFlagsRecord(RecordBase record) {
            super(record);
        }
        public long value;
}
