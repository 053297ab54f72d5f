package app.codec2;

/**
 * Where CFF structures are written: raw bytes, or big-endian numbers through stream.
 */
public final class ByteSink {
    public CharStringWriter stream;

    public ByteSink(CharStringWriter stream) {
        this.stream = stream;
    }

    public final void write(byte[] data) throws Exception {
        this.stream.writeBytes(data);
    }

    public final void writeBytes(byte[] data) throws Exception {
        this.write(data);
    }
}
