/*
 * Has no fields beyond the header, which the constructor copies from its argument.
 */
package app.chart2.metafile.records;

public class SaveDcRecord extends RecordBase {

        public SaveDcRecord(RecordBase record) {
            super(record);
        }
}
