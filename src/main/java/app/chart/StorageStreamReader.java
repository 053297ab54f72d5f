package app.chart;

import app.codec2.ByteBuffer2;
import app.io2.MemoryStream;

/**
 * A record reader over a stream of the workbook's storage (held in memory), reading unsigned
 * 16-bit values.
 */
public class StorageStreamReader extends BinaryReader {

    public StorageStreamReader(ByteBuffer2 data) {
        super(new MemoryStream(data.toByteArray()));
    }

    public int readUInt16(byte[] buffer) throws Exception {
        return readShort(buffer) & 0xFFFF;
    }
}
