/*
 * Builds a one-byte record whose data byte is picked by matching the given text against seven
 * spreadsheet error strings.
 */
package app.chart;

public class ErrorCodeValue extends BiffRecord {

    public ErrorCodeValue(Object error) {
        this.recordType = 0x17;
        this.data = new byte[1];
        // A non-String argument makes this cast throw; null or unmatched text leaves the byte at
        // 0, the same as "#NULL!".
        String message = (String)error;
        if ("#NULL!".equals(message)) {
            this.data[0] = 0x00;
        } else if ("#DIV/0!".equals(message)) {
            this.data[0] = 0x07;
        } else if ("#VALUE!".equals(message)) {
            this.data[0] = 0x0F;
        } else if ("#REF!".equals(message)) {
            this.data[0] = 0x17;
        } else if ("#NAME?".equals(message)) {
            this.data[0] = 0x1D;
        } else if ("#NUM!".equals(message)) {
            this.data[0] = 0x24;
        } else if ("#N/A".equals(message)) {
            this.data[0] = 0x2A;
        }
    }
}
