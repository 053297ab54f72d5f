/*
 * Exposes a BaseEncoder through the Encoder API by forwarding each call to it. getCharCount
 * returns the wrapped encoder's byte count for the given chars. reset runs the superclass reset
 * and then the wrapped encoder's reset.
 */
package text.encoding;

import app.encoding.Encoder;

public abstract class EncoderAdapter extends Encoder {
    public BaseEncoder encoder;

    public EncoderAdapter(BaseEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public int getCharCount(char[] chars, int index, int count, boolean flush) {
        return this.encoder.getByteCount(chars, index, count, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return this.encoder.convert(chars, charIndex, charCount, bytes, byteIndex, flush);
    }

    @Override
    public void reset() {
        super.reset();
        this.encoder.reset();
    }
}
