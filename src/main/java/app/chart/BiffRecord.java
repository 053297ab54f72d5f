package app.chart;

import app.codec2.ByteBuffer2;
import f.g.a.mc.draw.ByteUtil;

/**
 * A workbook stream record built whole in memory: the subclass sets recordType and data, and
 * writeTo puts out the 2-byte type, the 2-byte length of data and then data itself.
 */
public abstract class BiffRecord {
    public int recordType;
    public byte[] data;

    public void writeTo(ByteBuffer2 stream) throws Exception {
        int length = this.data == null ? 0 : this.data.length;
        byte[] header = new byte[4];
        System.arraycopy(ByteUtil.shortToBytes((short) this.recordType), 0, header, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes((short) length), 0, header, 2, 2);
        stream.write(header, 0, 4);
        if (length > 0) {
            stream.write(this.data, 0, length);
        }
    }

    public void write(ByteBuffer2 stream) throws Exception {
        writeTo(stream);
    }
}
