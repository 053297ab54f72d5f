package app.codec2;

import java.util.Arrays;

/**
 * A byte array as a map key: two keys are equal when their bytes are.
 */
public final class BytesKey {
    public byte[] data;

    public BytesKey(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BytesKey && Arrays.equals(data, ((BytesKey) obj).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
