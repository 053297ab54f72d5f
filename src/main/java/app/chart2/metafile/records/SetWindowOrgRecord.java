/*
 * Unlike the other origin records, holds a short value and a short flag after the copied header.
 */
package app.chart2.metafile.records;

public class SetWindowOrgRecord extends RecordBase {

        public SetWindowOrgRecord(RecordBase record) {
            super(record);
        }
        public short value;
        public short flag;
}
