/*
 * Key made of a byte array and an int tag, with a third int, cachedHash, that is set to -1 and
 * takes part in both equality and hashing. Two keys match only when the tag, the cachedHash and
 * the byte contents all match.
 */
package app.codec2;

public final class ByteKey {
    public byte[] data;
    public int tag;
    public int cachedHash;

    public ByteKey(byte[] data, int tag) {
        this.data = FieldOps2.copyBytes(data);
        this.tag = tag;
        this.cachedHash = -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ByteKey)) {
            return false;
        }

        ByteKey other = (ByteKey) o;

        // The two int fields are checked first, so the byte arrays are compared only when both
        // ints already match.
        if (other.tag != this.tag) {
            return false;
        } else if (other.cachedHash != this.cachedHash) {
            return false;
        } else if (!FieldOps2.arraysEqual(data, other.data)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Example: with hashBytes giving h, tag 2 and cachedHash -1, the result is (h*37 + 2) -
        // 37.
        int result = FieldOps2.hashBytes(this.data) * 37 + this.tag;
        return this.cachedHash * 37 + result;
    }
}
