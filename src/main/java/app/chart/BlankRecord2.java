package app.chart;

/**
 * The trend line record (4171), 28 bytes: the kind at byte 0, the order or period at byte 1, the
 * intercept (8 bytes from 2), the equation and R-squared flags at 10 and 11, then the forward and
 * backward forecasts (8 bytes each from 12 and 20). The chart writer fills every field.
 */
public class BlankRecord2 extends RecordHeader4 {
    public BlankRecord2() {
        this.recordType = (short) 4171;
        this.dataLength = (short) 28;
        this.data = new byte[28];
    }
}
