/*
 * Record header preset to type 4102 with an eight-byte zero-filled payload.
 */
package app.chart;

public class PacketHeader2 extends RecordHeader4 {
    public PacketHeader2() {
        this.recordType = 4102;
        this.dataLength = 8;
        this.data = new byte[8];
    }
}
