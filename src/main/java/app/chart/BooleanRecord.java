package app.chart;

/**
 * A boolean item of a pivot cache: type 22 with the one value byte, or type 29 when either flag is
 * set, with the flags byte after the value and six bytes in all past it, as the other item
 * records of CellValueFactory lay them out.
 */
public class BooleanRecord extends BiffRecord {
    public BooleanRecord(ValueHolder2 value) {
        boolean flagged = value.enabled || value.visible;
        this.recordType = flagged ? 29 : 22;
        this.data = new byte[flagged ? 7 : 1];
        if (((Boolean) value.value).booleanValue()) {
            this.data[0] = 1;
        }
        // Byte 1 packs the flags: enabled gives 2, visible adds 1.
        if (value.enabled) {
            this.data[1] = 2;
        }
        if (value.visible) {
            this.data[1] |= 1;
        }
    }
}
