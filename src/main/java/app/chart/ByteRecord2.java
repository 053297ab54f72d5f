/*
 * Builds a fixed-type record of two bytes whose first byte holds value.
 */
package app.chart;

public class ByteRecord2 extends RecordHeader4
{
    public ByteRecord2(final byte value) {
        super();
        this.recordType = 4197;
        this.dataLength = 2;
        (this.data = new byte[2])[0] = value;
    }
}
