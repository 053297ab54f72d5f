package app.binary;

/**
 * Little-endian writes into a byte array at a given offset.
 */
public final class BinaryWriter {
    private BinaryWriter() {
    }

    public static void writeInt32(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
        data[offset + 2] = (byte) (value >>> 16);
        data[offset + 3] = (byte) (value >>> 24);
    }

    public static void writeUInt32(byte[] data, int offset, long value) {
        writeInt32(data, offset, (int) value);
    }

    public static void writeDouble(byte[] data, int offset, double value) {
        long bits = Double.doubleToLongBits(value);
        writeInt32(data, offset, (int) bits);
        writeInt32(data, offset + 4, (int) (bits >>> 32));
    }
}
