package app.codec2;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

/**
 * A SecureRandom that hands out fixed bytes, for known-answer tests: the bytes of each source in
 * turn; asking for more than they hold throws.
 */
public class BidiText extends SecureRandom {
    /** Fixed bytes, given as they are. */
    public static class Source {
        public final byte[] data;

        public Source(byte[] data) {
            this.data = data;
        }
    }

    /** Fixed bytes, given as hex digits. */
    public static class Text extends Source {
        public Text(String hex) {
            super(Hex.decodeHex(hex));
        }
    }

    public final byte[] data;
    public int index;

    public BidiText(Source... sources) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Source source : sources) {
            out.write(source.data, 0, source.data.length);
        }
        this.data = out.toByteArray();
    }

    @Override
    public void nextBytes(byte[] bytes) {
        if (index + bytes.length > data.length) {
            throw new IllegalStateException("fixed randomness exhausted");
        }
        System.arraycopy(data, index, bytes, 0, bytes.length);
        index += bytes.length;
    }

    @Override
    public byte[] generateSeed(int numBytes) {
        byte[] bytes = new byte[numBytes];
        nextBytes(bytes);
        return bytes;
    }

    public boolean isExhausted() {
        return index == data.length;
    }
}
