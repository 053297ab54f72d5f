package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

/**
 * Record type 77. Data over 8222 bytes is split across continuation records.
 */
public class LongRecordWriter extends RecordHeader4 {
    public LongRecordWriter() {
        this.recordType = (short) 77;
    }

    @Override // app.chart.RecordHeader4
    public void writeTo(DataStreamWriter outputSink) throws Exception {
        int i;
        byte[] bArr = new byte[6];
        bArr[0] = 77;
        byte[] bArr2 = this.data;
        // The limit of 8224 covers the data plus 2 header bytes. For 10000 bytes, the first record
        // carries 8222 bytes and one continuation carries 1778.
        if (bArr2.length + 2 <= 8224) {
            CellsCalculations.copyLengthBytes(this.data.length, 2, 0, bArr, 2, 2);
            outputSink.stream.write(bArr, 0, 6);
            outputSink.writeBytes(this.data);
            return;
        }
        System.arraycopy(ByteUtil.shortToBytes((short) 8224), 0, bArr, 2, 2);
        outputSink.stream.write(bArr, 0, 6);
        int i2 = 8222;
        outputSink.stream.write(bArr2, 0, 8222);
        // The remaining data goes out in continuation records (type 60) of at most 8224 bytes
        byte[] bArr3 = new byte[4];
        // A continuation header is 4 bytes, with type 60 at byte 0 and the length at bytes 2 and
        // 3.
        bArr3[0] = 60;
        while (true) {
            byte[] bArr4 = this.data;
            if (i2 >= bArr4.length) {
                return;
            }
            i = bArr4.length - i2;
            if (i <= 8224) {
                break;
            }
            System.arraycopy(ByteUtil.shortToBytes((short) 8224), 0, bArr3, 2, 2);
            outputSink.stream.write(bArr3, 0, 4);
            byte[] bArr5 = this.data;
            outputSink.stream.write(bArr5, i2, 8224);
            i2 += 8224;
        }
        System.arraycopy(ByteUtil.toShortBytes(i), 0, bArr3, 2, 2);
        outputSink.stream.write(bArr3, 0, 4);
        byte[] bArr6 = this.data;
        outputSink.stream.write(bArr6, i2, i);
    }
}
