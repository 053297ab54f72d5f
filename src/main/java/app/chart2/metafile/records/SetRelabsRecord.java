/*
 * Header-only record; construction copies sequence, flags and length from its argument.
 */
package app.chart2.metafile.records;

public class SetRelabsRecord extends RecordBase {

        public SetRelabsRecord(RecordBase record) {
            super(record);
        }

}
