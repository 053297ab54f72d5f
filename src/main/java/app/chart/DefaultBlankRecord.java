package app.chart;

/**
 * Record of type 427 with a fixed two-byte body
 */
public class DefaultBlankRecord extends BaseRecord2 {

    public DefaultBlankRecord() {
        super();
        super.type = (short) 427;
        // The length must match the two bytes of the body.
        super.length = (short) 2;
        super.data = new byte[] {1, 0};
    }

}
