/*
 * Builds a record of type 2129 that wraps another record. copyFrom writes an 8-byte header holding
 * the source's type at bytes 4-5 and its length at bytes 6-7, then copies the source payload from
 * byte 8.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FileHeaderRecord extends RecordHeader4 {
    public FileHeaderRecord() {
        this.recordType = 2129;
    }

    public final void copyFrom(RecordHeader4 commentRecord_) {
        // A payload shorter than 4 bytes still gets a 12-byte buffer, so a 2-byte source leaves
        // bytes 10 and 11 at zero. A 10-byte source gives 18 bytes.
        if (commentRecord_.dataLength < 4) {
            this.dataLength = (short)12;
        } else {
            this.dataLength = (short)(commentRecord_.dataLength + 8);
        }

        this.data = new byte[this.dataLength];
        this.data[0] = 81;
        this.data[1] = 8;
        byte[] bytes_ = ByteUtil.toBytes(commentRecord_.recordType);
        System.arraycopy(bytes_, 0, this.data, 4, 2);
        bytes_ = ByteUtil.toBytes(commentRecord_.dataLength);
        System.arraycopy(bytes_, 0, this.data, 6, 2);
        System.arraycopy(commentRecord_.data, 0, this.data, 8, commentRecord_.dataLength);
    }
}
