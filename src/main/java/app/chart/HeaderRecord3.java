/*
 * Builds a fixed 12-byte record of type 2137 in which only bytes 0, 1 and 4 are nonzero.
 */
package app.chart;

    public class HeaderRecord3 extends RecordHeader4 {

        public HeaderRecord3() {
            this.recordType = (short) 2137;
            byte[] buf = new byte[12];
            this.dataLength = (short) buf.length;
            this.data = buf;

            buf[0] = 89;
            buf[1] = 8;
            buf[4] = 1;
        }
    }
