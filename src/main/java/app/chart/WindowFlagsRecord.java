/*
 * Sets type 27 with a six-byte body when either flag is set, with first byte bit 2 for enabled and
 * bit 1 for visible; otherwise it sets type 20.
 */
package app.chart;

public class WindowFlagsRecord extends BiffRecord {

    public WindowFlagsRecord(ValueHolder2 value2) {
        this.recordType = (!value2.enabled && !value2.visible) ? 20 : 27;
        if (value2.enabled || value2.visible) {
            this.data = new byte[6];
        }
        if (value2.enabled) {
            this.data[0] = 2;
        }
        if (value2.visible) {
            this.data[0] = (byte) (this.data[0] | 1);
        }
    }


}
