/*
 * Decodes one byte per decode call and keeps the run state in fields, so a base64 run can span
 * decodeInto calls; reset clears that state along with the base class state.
 */
package app.codec.decoders;

import app.encoding.DecoderFallback;

/**
 * Decodes bytes where a '+' starts a run of modified base64 that yields 16-bit chars
 * and a '-' ends it; other bytes below 127 pass through unchanged.
 */
public class Base64Decoder extends StatefulByteDecoder {

    public int accumulator = 0;
    /**
     * -1 outside a run; inside one, the count of buffered bits not yet emitted, held at the low
     * end of accumulator.
     */
    public int bitCount = -1;
    public byte[] alphabet;
    public byte[] reverseAlphabet;
    /**
     * Set by '+' and cleared by the first base64 char, so "+-" decodes to a literal '+'.
     */
    public boolean sawPadding = false;

    public Base64Decoder(DecoderFallback fallback) {
        super(fallback);
        alphabet = new byte[64];
        for (int i = 0; i < 64; i++) {
            alphabet[i] = (byte) "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(i);
        }
        reverseAlphabet = new byte[128];
        for (int i = 0; i < 128; i++)
            reverseAlphabet[i] = -1;
        for (int i = 0; i < 64; i++)
            reverseAlphabet[alphabet[i]] = (byte) i;
    }

    @Override
    public int charCountFor(int byteCount) {
        return byteCount == 0 ? 1 : byteCount;
    }

    @Override
    public void decode(DecodeContext ctx) {
        byte b = ctx.input[ctx.inputPos++];
        if (bitCount >= 0) {
            int val = b & 0xFF;
            if (val < 128 && reverseAlphabet[val] >= 0) {
                sawPadding = false;
                accumulator = (accumulator << 6) | reverseAlphabet[b];
                bitCount += 6;
                if (bitCount >= 16) {
                    // Emits the top 16 buffered bits: "+AGE-" gives values 0, 6, 4, so accumulator
                    // is 388 with 18 bits and ch is 388 >> 2 = 97, 'a', with 2 bits left over.
                    int ch = accumulator >> (bitCount - 16);
                    ch &= 0xFFFF;
                    if (ch >= 0)
                        ctx.putChar((char) ch);
                    bitCount -= 16;
                }
            } else {
                // Any non-alphabet byte ends the run and drops leftover bits; bytes other than '-'
                // go to the fallback instead of the output.
                bitCount = -1;
                if (val != '-') {
                    emitFallback(ctx, new byte[]{b});
                } else if (sawPadding) {
                    ctx.putChar('+');
                }
            }
        } else {
            if (b == '+') {
                bitCount = 0;
                sawPadding = true;
            } else if ((b & 0xFF) < 127) {
                ctx.putChar((char) b);
            } else {
                emitFallback(ctx, new byte[]{b});
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        accumulator = 0;
        bitCount = -1;
        sawPadding = false;
    }
}
