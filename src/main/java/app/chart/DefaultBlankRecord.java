package app.chart;

/**
 * Record of type 427 with a fixed two-byte body
 */
public class DefaultBlankRecord extends RecordHeader4 {

    public DefaultBlankRecord() {
        super();
        super.recordType = (short) 427;
        // The length must match the two bytes of the body.
        super.dataLength = (short) 2;
        super.data = new byte[] {1, 0};
    }

}
