package app.chart;

/**
 * The chart AXIS record (4125): 18 bytes, the axis type in bytes 0-1 (0 category, 1 value, 2
 * series) and 16 reserved bytes.
 */
public class AxisHeaderRecord extends RecordHeader4 {
    public AxisHeaderRecord(byte axisType) {
        this.recordType = (short) 4125;
        this.dataLength = (short) 18;
        this.data = new byte[18];
        this.data[0] = axisType;
    }
}
