package f.g.a.mc.draw;

import app.io2.BinaryReader;
import app.io2.ByteStream;

/**
 * Reads little-endian values from a stream; the raw reads give the stored bits unconverted.
 */
public class StreamReader extends BinaryReader {

    public final ByteStream input;

    public StreamReader(ByteStream stream) {
        super(stream);
        this.input = stream;
    }

    public long readUnsignedInt() {
        return readUInt32();
    }

    public short readRawShort() {
        return readRawInt16();
    }

    public int readRawInt() {
        return readInt32Raw();
    }

    public long readRawUInt() {
        return readRawUInt32();
    }

    public int readUnsignedShort() {
        return readUInt16();
    }

    public byte[] readData(int count) {
        return readBytes(count);
    }

    public long readRawLong() {
        return readRawInt64();
    }
}
