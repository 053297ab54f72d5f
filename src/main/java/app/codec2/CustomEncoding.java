package app.codec2;

/**
 * A custom CFF encoding, kept as its raw bytes.
 */
public final class CustomEncoding extends ConstNode {
    public byte[] data;

    @Override
    public final int valueAt(int index) {
        return this.data[index] & 0xFF;
    }

    @Override
    public final int childCount() {
        return this.data.length;
    }

    @Override
    public final void accept(ByteSink sink) throws Exception {
        sink.write(this.data);
    }
}
