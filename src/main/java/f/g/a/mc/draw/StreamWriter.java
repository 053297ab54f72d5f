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
}
