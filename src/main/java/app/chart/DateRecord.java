package app.chart;

/**
 * A date-time item of a pivot cache: type 25 with the 8-byte date (year and month as two bytes
 * each, then day, hour, minute and second), or type 32 when either flag is set, with the flags
 * byte after the date and six bytes in all past it, as the other item records of
 * CellValueFactory lay them out.
 */
public class DateRecord extends BiffRecord {
    public DateRecord(ValueHolder2 value) {
        boolean flagged = value.enabled || value.visible;
        this.recordType = flagged ? 32 : 25;
        this.data = new byte[flagged ? 14 : 8];
        DateValue date = (DateValue) value.value;
        this.data[0] = (byte) date.getYear();
        this.data[1] = (byte) (date.getYear() >> 8);
        this.data[2] = (byte) date.getMonth();
        this.data[3] = (byte) (date.getMonth() >> 8);
        this.data[4] = (byte) date.getDay();
        this.data[5] = (byte) date.getHour();
        this.data[6] = (byte) date.getMinute();
        this.data[7] = (byte) date.getSecond();
        // Byte 8 packs the flags: enabled gives 2, visible adds 1.
        if (value.enabled) {
            this.data[8] = 2;
        }
        if (value.visible) {
            this.data[8] |= 1;
        }
    }
}
