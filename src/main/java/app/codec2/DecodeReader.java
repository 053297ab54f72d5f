package app.codec2;

/**
 * Reads bit fields in the order StreamWriter writes them: with msbFirst from the top bit of each
 * byte down, high bit of the field first; otherwise from bit 0 up, low bit first.
 */
public final class DecodeReader implements AutoCloseable {
    public ByteStream2 source;
    public boolean msbFirst;
    public int current;
    public int bitsLeft;

    public DecodeReader(ByteStream2 source, boolean msbFirst) {
        this.source = source;
        this.msbFirst = msbFirst;
    }

    public final boolean readBit() throws Exception {
        if (this.bitsLeft == 0) {
            int value = this.source.readByte();
            if (value < 0) {
                throw new IllegalStateException("Unexpected end of the bit stream.");
            }
            this.current = value & 0xFF;
            this.bitsLeft = 8;
        }
        int index = 8 - this.bitsLeft--;
        return ((this.msbFirst ? this.current >> (7 - index) : this.current >> index) & 1) != 0;
    }

    public final long readValue(int count) throws Exception {
        long value = 0;
        for (int i = 0; i < count; i++) {
            if (readBit()) {
                value |= 1L << (this.msbFirst ? count - 1 - i : i);
            }
        }
        return value;
    }

    @Override
    public final void close() throws Exception {
        this.source.close();
    }
}
