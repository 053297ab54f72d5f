package app.chart;

/**
 * Record header whose type is fixed to 432: a group of conditional formats with its ranges.
 */
public class CondFmtRecord extends RecordHeader4 {
    public CondFmtRecord() {
        this.recordType = 432;
    }
}
