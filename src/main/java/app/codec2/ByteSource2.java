package app.codec2;

/** A secret key: its bytes and the algorithm they are meant for. getBytes returns a copy. */
public final class ByteSource2 {
    public final CheckContext algorithmId;
    private final byte[] bytes;

    public ByteSource2(CheckContext algorithmId, byte[] bytes) {
        if (algorithmId == null || bytes == null) {
            throw new NullPointerException(algorithmId == null ? "algorithm" : "bytes");
        }
        this.algorithmId = algorithmId;
        this.bytes = bytes.clone();
    }

    public byte[] getBytes() {
        return this.bytes.clone();
    }
}
