/*
 * Fixed record of type 4099 with a 12-byte payload; bytes 0, 2 and 8 are 1, all others zero.
 */
package app.chart;

public class PacketHeader4 extends RecordHeader4 {
    public PacketHeader4() {
        this.recordType = 4099;
        this.dataLength = 12;
        this.data = new byte[12];
        this.data[0] = 1;
        this.data[2] = 1;
        this.data[8] = 1;
    }
}
