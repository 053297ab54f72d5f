/*
 * Builds a record of a fixed type whose 12-byte body holds two constant bytes, two zero bytes,
 * then four 2-byte values.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

// Record with a 12-byte body holding four 2-byte values.
public class HeaderPacket extends RecordHeader4 {

    public HeaderPacket() {
        this.recordType = (short) 2130;
    }

    public void writeHeader(int range1Start, int range2Start, int range1End, int range2End) {
        this.dataLength = (short) 12;
        data = new byte[dataLength];
        data[0] = 82;
        data[1] = 8;
        // Only the first two bytes of each ByteUtil.toBytes result are copied, at offsets 4, 6, 8
        // and 10.
        System.arraycopy(ByteUtil.toBytes(range1Start), 0, data, 4, 2);
        System.arraycopy(ByteUtil.toBytes(range2Start), 0, data, 6, 2);
        System.arraycopy(ByteUtil.toBytes(range1End), 0, data, 8, 2);
        System.arraycopy(ByteUtil.toBytes(range2End), 0, data, 10, 2);
    }
}
