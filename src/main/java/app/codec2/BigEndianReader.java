package app.codec2;

/** Reads big-endian values from a stream through a little-endian reader, swapping their bytes. */
public final class BigEndianReader {
    public final BinaryReader2 reader;

    public BigEndianReader(ByteStream2 stream) {
        this.reader = new BinaryReader2(stream);
    }

    public byte readByte() throws Exception {
        return this.reader.readByte();
    }

    public byte[] readBytes(int count) throws Exception {
        return this.reader.readBytes(count);
    }

    public short readShort() throws Exception {
        return Short.reverseBytes(this.reader.readShort());
    }

    public int readInt() throws Exception {
        return Integer.reverseBytes(this.reader.readInt());
    }
}
