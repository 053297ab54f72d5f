/*
 * Writes a string record, splitting long payloads into a first part plus follow-on chunks that
 * each carry a small header. The constructor converts the text to single bytes when possible and
 * remembers the character count. writeTo then emits a 7-byte header with that count and a
 * double-byte marker, followed by the bytes.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class StringRecord3 extends RecordHeader4 {
    public boolean singleByte;
    public int charCount;

    public StringRecord3(String value) {
        this.singleByte = true;
        this.charCount = 0;
        this.recordType = (short) 519;
        this.data = AreaRenderer.toSingleByteArray(value);
        this.charCount = value.length();
        // The value must be non-null, since value.length() is called; singleByte is false only
        // when a byte array came back whose length differs from the character count.
        this.singleByte = (this.data == null) || (this.data.length == value.length());
    }

    @Override
    public void writeTo(DataStreamWriter output) throws Exception {
        byte[] bArr = this.data;
        if (bArr == null) {
            this.data = new byte[7];
            this.data[0] = 7;
            this.data[1] = 2;
            this.data[2] = 3;
            output.writeBytes(this.data);
            return;
        }
        int dataLen = this.data.length + 3;
        byte[] header = new byte[7];
        header[0] = 7;
        header[1] = 2;
        System.arraycopy(ByteUtil.intToBytes(this.charCount), 0, header, 4, 2);
        if (!this.singleByte) {
            header[6] = 1;
        }
        // For 10,000 single-byte bytes, dataLen is 10,003, so 8,221 bytes go after the header and
        // the remaining 1,779 follow in one chunk after a 5-byte stub; the double-byte sizes 8220
        // and 8222 are even.
        if (dataLen >= 8224) {
            int bodyEnd = this.singleByte ? 8221 : 8220;
            CellsCalculations.copyLengthBytes(bodyEnd, 3, 0, header, 2, 2);
            output.stream.write(header, 0, 7);
            bArr = this.data;
            output.stream.write(bArr, 0, bodyEnd);
            int slotMax = this.singleByte ? 8223 : 8222;
            byte[] stub = new byte[5];
            stub[0] = 60;
            if (!this.singleByte) {
                stub[4] = 1;
            }
            while (bodyEnd < bArr.length) {
                if (slotMax > bArr.length - bodyEnd) {
                    slotMax = bArr.length - bodyEnd;
                }
                CellsCalculations.copyLengthBytes(slotMax, 1, 0, stub, 2, 2);
                output.stream.write(stub, 0, 5);
                bArr = this.data;
                output.stream.write(bArr, bodyEnd, slotMax);
                bodyEnd += slotMax;
            }
            return;
        }
        CellsCalculations.copyLengthBytes(this.data.length, 3, 0, header, 2, 2);
        output.stream.write(header, 0, 7);
        output.writeBytes(this.data);
    }
}
