/*
 * Writes a type-77 record with a six-byte header, splitting data that does not fit one record into
 * type-60 continuation records with four-byte headers. The length field of each header sits at
 * bytes 2 and 3.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class LongRecordWriter extends RecordHeader4 {
    public LongRecordWriter() {
        this.recordType = (short) 77;
    }

    @Override // app.chart.RecordHeader4
    public void writeTo(DataStreamWriter outputSink) throws Exception {
        int remaining;
        byte[] header = new byte[6];
        header[0] = 77;
        byte[] data = this.data;
        // The two header bytes after the length field count toward the 8224 limit, so up to 8222
        // data bytes fit in one record.
        if (data.length + 2 <= 8224) {
            CellsCalculations.copyLengthBytes(this.data.length, 2, 0, header, 2, 2);
            outputSink.stream.write(header, 0, 6);
            outputSink.writeBytes(this.data);
            return;
        }
        System.arraycopy(ByteUtil.shortToBytes((short) 8224), 0, header, 2, 2);
        outputSink.stream.write(header, 0, 6);
        int written = 8222;
        outputSink.stream.write(data, 0, 8222);
        // The remaining data goes out in continuation records (type 60) of at most 8224 bytes
        byte[] continueHeader = new byte[4];
        continueHeader[0] = 60;
        // For 20000 data bytes: 8222 go in the first record, one full 8224-byte continuation
        // follows, and the last 3554 bytes go in a final continuation.
        while (true) {
            byte[] source = this.data;
            if (written >= source.length) {
                return;
            }
            remaining = source.length - written;
            // A remainder of exactly 8224 also leaves here, for the final record.
            if (remaining <= 8224) {
                break;
            }
            System.arraycopy(ByteUtil.shortToBytes((short) 8224), 0, continueHeader, 2, 2);
            outputSink.stream.write(continueHeader, 0, 4);
            byte[] chunkSource = this.data;
            outputSink.stream.write(chunkSource, written, 8224);
            written += 8224;
        }
        System.arraycopy(ByteUtil.toShortBytes(remaining), 0, continueHeader, 2, 2);
        outputSink.stream.write(continueHeader, 0, 4);
        byte[] tailSource = this.data;
        outputSink.stream.write(tailSource, written, remaining);
    }
}
