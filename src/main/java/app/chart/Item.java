/*
 * A fixed record of type 4159 with two data bytes: the first is 1 and the second stays zero.
 */
package app.chart;

public class Item extends RecordHeader4 {

    public Item() {
        this.recordType = (short) 4159;
        this.dataLength = (short) 2;
        byte[] buffer = new byte[2];
        buffer[0] = (byte) 1;
        this.data = buffer;
    }
}
