package app.layout;

import app.codec2.ByteStream2;
import java.nio.charset.StandardCharsets;

/** Writes little-endian ints and ASCII strings into a stream. */
public final class StreamHelper {
    private StreamHelper() {
    }

    public static void writeInt(int value, ByteStream2 stream) throws Exception {
        stream.write(new byte[] {(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)}, 0, 4);
    }

    public static void writeString(String value, ByteStream2 stream) throws Exception {
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        stream.write(bytes, 0, bytes.length);
    }
}
