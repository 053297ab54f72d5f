package app.chart;

/**
 * The chart SERFMT record (4189): 2 bytes of flags, bit 0 smoothed lines, bit 1 bubbles with a
 * 3-D effect, bit 2 shadowed area.
 */
public class SeriesFlagsRecord extends RecordHeader4 {
    public SeriesFlagsRecord(boolean smoothed, boolean threeD, boolean shadow) {
        this.recordType = (short) 4189;
        this.dataLength = (short) 2;
        this.data = new byte[2];
        if (smoothed) {
            this.data[0] |= 1;
        }
        if (threeD) {
            this.data[0] |= 2;
        }
        if (shadow) {
            this.data[0] |= 4;
        }
    }
}
