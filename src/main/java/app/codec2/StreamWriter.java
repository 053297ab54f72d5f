package app.codec2;

/**
 * Writes single bits and bit fields to a byte sink. With msbFirst each byte fills from its top bit
 * down and a field goes out high bit first; otherwise each byte fills from bit 0 up and a field
 * goes out low bit first. finish writes the last, partly filled byte.
 */
public final class StreamWriter {
    public ByteStream2 sink;
    public boolean msbFirst;
    public int current;
    public int bitCount;

    public StreamWriter(ByteStream2 sink, boolean msbFirst) {
        this.sink = sink;
        this.msbFirst = msbFirst;
    }

    public final void writeBit(boolean bit) throws Exception {
        if (bit) {
            this.current |= this.msbFirst ? 0x80 >> this.bitCount : 1 << this.bitCount;
        }
        if (++this.bitCount == 8) {
            this.sink.writeByte((byte) this.current);
            this.current = 0;
            this.bitCount = 0;
        }
    }

    /** Writes the low count bits of value. */
    public final void writeBits(int value, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            writeBit(((value >> (this.msbFirst ? count - 1 - i : i)) & 1) != 0);
        }
    }

    public final void finish() throws Exception {
        if (this.bitCount > 0) {
            this.sink.writeByte((byte) this.current);
            this.current = 0;
            this.bitCount = 0;
        }
    }
}
