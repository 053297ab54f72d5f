package app.codec2;

/**
 * Converts bytes to a string with the given codec.
 */
public final class ByteStringConverter extends ByteHasher {

    public TextCodec codec;

    public ByteStringConverter(TextCodec codec) {
        this.codec = codec;
    }

    /**
     * All decoding, including any failure result, comes from the codec unchanged.
     */
    @Override
    public final String decode(byte[] bytes) {
        return this.codec.decodeOrNull(bytes);
    }
}
