package app.chart;

/**
 * A record of a given type whose body the caller builds into data, such as the cell value records
 * a cell-change revision carries.
 */
public class PlainBiffRecord extends BiffRecord {
    public PlainBiffRecord(int recordType) {
        this.recordType = recordType;
    }
}
