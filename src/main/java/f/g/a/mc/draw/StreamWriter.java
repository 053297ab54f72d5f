package f.g.a.mc.draw;

import app.io2.BinaryWriter;
import app.io2.ByteStream;

/**
 * Writes little-endian values to a stream.
 */
public class StreamWriter extends BinaryWriter {

    public StreamWriter(ByteStream stream) {
        super(stream);
    }

    public void writeInt(int value) {
        writeInt32(value);
    }

    public void writeShort(short value) {
        writeInt16(value);
    }
}
