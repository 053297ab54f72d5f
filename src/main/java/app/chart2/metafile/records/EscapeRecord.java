/*
 * Holds a header copied from another record, two ints, and a CopyableRecord payload; a
 * BoundsPayload or NumericPayload can be stored there.
 */
package app.chart2.metafile.records;

import app.imaging.model.CopyableRecord;

public class EscapeRecord extends RecordBase {
        public EscapeRecord(RecordBase record) {
            super(record);
        }

        public int value;
        public int count;
        public CopyableRecord payload;
}
