/*
 * Builds a type-178 record whose body setRecordData fills with a 2-byte id, two 2-byte counts, a
 * 2-byte length and then the string body.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class StringRecord5 extends RecordHeader4 {

    public StringRecord5() {
        this.recordType = 178;
    }

    public void setRecordData(short recordId, int rows, int cols, String text) {
        // The size is 8 header bytes plus the string field size, cast to short.
        this.dataLength = (short)( 8 + AreaRenderer.stringFieldSize(text) );
        this.data = new byte[this.dataLength];
        System.arraycopy(ByteUtil.shortToBytes(recordId), 0, this.data, 0, 2);
        System.arraycopy(ByteUtil.intToBytes(rows), 0, this.data, 2, 2);
        System.arraycopy(ByteUtil.intToBytes(cols), 0, this.data, 4, 2);
        if(text == null) {
            // A null string is marked by 0xFF 0xFF in the length field, and no body is written.
            this.data[6] = -1;
            this.data[7] = -1;
        }
        else {
            // The length written is the character count, and only two bytes of each converted int
            // are copied.
            System.arraycopy(ByteUtil.intToBytes(text.length()), 0, this.data, 6, 2);
            AreaRenderer.writeStringBody(this.data, 8, text);
        }

    }
}
