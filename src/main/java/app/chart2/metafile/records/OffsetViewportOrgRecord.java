/*
 * Copies another record's header and carries two shorts, first and second, which default to zero.
 */
package app.chart2.metafile.records;

public class OffsetViewportOrgRecord extends RecordBase {
        public OffsetViewportOrgRecord(RecordBase record) {
            super(record);
        }
        public short first;
        public short second;
}
