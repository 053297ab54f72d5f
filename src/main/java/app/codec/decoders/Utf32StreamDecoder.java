package app.codec.decoders;

import app.encoding.DecoderFallback;

/**
 * UTF-32 decoder in either byte order. Each 4-byte unit gives one char, or a surrogate pair above
 * U+FFFF; a unit that is no Unicode scalar value goes to the fallback. An incomplete unit at the
 * end is held for the next call unless flushing.
 */
public class Utf32StreamDecoder extends StatefulByteDecoder {
    public boolean bigEndian;

    public Utf32StreamDecoder(boolean bigEndian, DecoderFallback fallback) {
        super(fallback);
        this.bigEndian = bigEndian;
    }

    @Override
    public int charCountFor(int byteCount) {
        // A unit can become a surrogate pair, and a held partial unit may complete.
        return (byteCount / 4 + 1) * 2;
    }

    @Override
    public void decode(DecodeContext ctx) {
        if (ctx.inputEnd - ctx.inputPos < 4) {
            keepRemainder(ctx);
            return;
        }
        byte[] in = ctx.input;
        int p = ctx.inputPos;
        int cp = bigEndian
                ? (in[p] & 0xFF) << 24 | (in[p + 1] & 0xFF) << 16 | (in[p + 2] & 0xFF) << 8 | (in[p + 3] & 0xFF)
                : (in[p + 3] & 0xFF) << 24 | (in[p + 2] & 0xFF) << 16 | (in[p + 1] & 0xFF) << 8 | (in[p] & 0xFF);
        ctx.inputPos += 4;
        if (cp < 0 || cp > 0x10FFFF || (cp >= 0xD800 && cp <= 0xDFFF)) {
            fallbackBytes(ctx, 4);
        } else if (cp < 0x10000) {
            writeChar(ctx, (char) cp);
        } else {
            writeChar(ctx, Character.highSurrogate(cp));
            writeChar(ctx, Character.lowSurrogate(cp));
        }
    }
}
