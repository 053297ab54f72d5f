/*
 * Base record with a data length, an index defaulting to -1 and a default type of 13.
 */
package app.chart;

public abstract class RecordBase {
    public int dataLength;
    public int recordIndex = -1;

    public int getRecordType() {
        return 13;
    }

    public RecordBase(RecordList2 container) {
    }
}
