package app.chart;

public class BlankRecord extends BaseRecord2 {
    /**
     * Fixed 42-byte body, all zero except the final two bytes.
     */
    public BlankRecord() {
        this.type = 4127;
        this.length = 42;
        this.data = new byte[this.length];
        this.data[40] = 31;
        this.data[41] = 1;
    }
}
