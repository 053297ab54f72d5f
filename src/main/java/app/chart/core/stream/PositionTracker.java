package app.chart.core.stream;

/**
 * The running checksum of the cell-format (XF) records a workbook writes, for the XFCRC record:
 * a 32-bit CRC with polynomial 0xAF over each record body in write order, starting at 0.
 */
public class PositionTracker {
    private static final int[] CACHE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int value = i << 24;
            for (int bit = 0; bit < 8; bit++) {
                value = (value & 0x80000000) != 0 ? (value << 1) ^ 0xAF : value << 1;
            }
            CACHE[i] = value;
        }
    }

    /** The checksum so far (unsigned 32 bits). */
    public long offset;

    public void encode(byte[] data) {
        int crc = (int) this.offset;
        for (byte b : data) {
            int index = ((crc >>> 24) ^ (b & 0xFF)) & 0xFF;
            crc = (crc << 8) ^ CACHE[index];
        }
        this.offset = crc & 0xFFFFFFFFL;
    }
}
