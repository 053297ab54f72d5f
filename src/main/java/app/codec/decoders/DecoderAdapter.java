/*
 * Forwards each ByteDecoder call to the wrapped decoder: the count methods use decodeAll, and the
 * decode methods write through decodeInto into the caller's array.
 */
package app.codec.decoders;

import app.encoding.ByteDecoder;

/**
 * Adapts a StatefulByteDecoder to the ByteDecoder API.
 */
public abstract class DecoderAdapter extends ByteDecoder {

    public StatefulByteDecoder decoder;

    public DecoderAdapter(StatefulByteDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public int getCharCountWithFlush(byte[] bytes, int pos, int len, boolean flush) {
        return decoder.decodeAll(bytes, pos, len, flush);
    }

    @Override
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        return decoder.decodeInto(bytes, byteIndex, byteCount, chars, charIndex, flush);
    }

    @Override
    public int getCharCount(byte[] bytes, int pos, int len) {
        // Always flushes, unlike decodeBytes below, which never does.
        return decoder.decodeAll(bytes, pos, len, true);
    }

    @Override
    public int decodeBytes(byte[] bytes, int pos, int len, char[] chars, int charIndex) {
        return decoder.decodeInto(bytes, pos, len, chars, charIndex, false);
    }

    @Override
    public void flushFallback() {
        super.flushFallback();
        // Clears the wrapped decoder's pending bytes and fallback buffer after the base flush, so
        // held bytes are not prepended to the next input.
        decoder.reset();
    }
}
