package app.codec2;

/**
 * PDF run-length encoding (RunLengthDecode). Each write is encoded as one complete block: a run
 * of 2 to 128 equal bytes becomes 257 - count and the byte, up to 128 other bytes become
 * count - 1 and the bytes, and the block ends with the end-of-data byte 128.
 */
public final class RunLengthEncoder extends FilterStream {
    public RunLengthEncoder(ByteStream2 target) {
        super(target);
    }

    @Override
    public void write(byte[] data, int offset, int count) throws Exception {
        int end = offset + count;
        int i = offset;
        while (i < end) {
            int run = 1;
            while (i + run < end && run < 128 && data[i + run] == data[i]) {
                run++;
            }
            if (run >= 2) {
                this.target.writeByte((byte) (257 - run));
                this.target.writeByte(data[i]);
                i += run;
                continue;
            }
            int start = i++;
            while (i < end && i - start < 128 && !(i + 1 < end && data[i] == data[i + 1])) {
                i++;
            }
            this.target.writeByte((byte) (i - start - 1));
            this.target.write(data, start, i - start);
        }
        this.target.writeByte((byte) 128);
    }
}
