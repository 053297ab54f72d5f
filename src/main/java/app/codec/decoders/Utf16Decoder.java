/*
 * Decodes UTF-16 code units in the byte order chosen at construction, plugging into the read,
 * combine and emit steps of Utf16UnitDecoder. A high surrogate followed by a low one is written as
 * a pair; a high surrogate with no full unit after it is held in pending unless flushing, and any
 * other surrogate goes to the fallback.
 */
package app.codec.decoders;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.text.ShapeRenderUtil;
import app.encoding.DecoderFallback;

/**
 * UTF-16 decoder supporting both big-endian and little-endian byte order.
 */
public class Utf16Decoder extends Utf16UnitDecoder {

    public Utf16Decoder(boolean bigEndian, DecoderFallback fallback) {
        super(bigEndian, fallback);
    }

    @Override
    public int charCountFor(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        // One char per two bytes, one more for an odd byte, plus one: 5 bytes give 2 + 1 + 1 = 4.
        return (byteCount >> 1) + (byteCount & 1) + 1;
    }

    @Override
    public int decodeAll(byte[] bytes, int pos, int len, boolean flush) {
        // Counts without decoding, rounding up over pending and new bytes: 1 pending and 2 new
        // give 2; flush is ignored.
        int total = len + pending.size();
        int bytesEnd = total % 2;
        int result = total / 2;
        if (bytesEnd != 0)
            result++;
        return result;
    }

    @Override
    public boolean hasFullUnit(DecodeContext ctx) {
        return ctx.inputPos < ctx.inputEnd - 1;
    }

    @Override
    public int[] readUnit(DecodeContext ctx) {
        int b0 = ctx.input[ctx.inputPos++] & 0xFF;
        int b1 = ctx.input[ctx.inputPos++] & 0xFF;
        return new int[]{b0, b1};
    }

    @Override
    public int combineUnit(int[] unit) {
        int b0 = unit[0];
        int b1 = unit[1];
        // Bytes 0x00, 0x41 give 0x0041 big-endian and 0x4100 little-endian.
        return bigEndian ? ((char) ((b0 << 8) | b1)) : ((char) ((b1 << 8) | b0));
    }

    @Override
    public void emitUnit(DecodeContext ctx, int ch) {
        if (!ShapeRenderUtil.isSurrogate((char) ch)) {
            ctx.output[ctx.outputPos++] = (char) ch;
        } else {
            byte[] unitBytes = {ctx.input[ctx.inputPos - 2], ctx.input[ctx.inputPos - 1]};
            if (Character.isHighSurrogate((char) ch)) {
                if (!(ctx.inputPos < ctx.inputEnd - 1)) {
                    // high surrogate at the end of the input
                    if (ctx.flush)
                        emitFallback(ctx, unitBytes);
                    else {
                        pending.add(unitBytes[0]);
                        pending.add(unitBytes[1]);
                    }
                    return;
                }
                // Peeks at the next unit without consuming it, so a unit that is not a low
                // surrogate is decoded on the next step.
                int b0 = ctx.input[ctx.inputPos] & 0xFF;
                int b1 = ctx.input[ctx.inputPos + 1] & 0xFF;
                char ch2 = (char) (bigEndian ? ((b0 << 8) | b1) : ((b1 << 8) | b0));
                if (Character.isLowSurrogate(ch2)) {
                    ctx.output[ctx.outputPos++] = (char) ch;
                    ctx.output[ctx.outputPos++] = ch2;
                    ctx.inputPos += 2;
                    return;
                }
            }
            emitFallback(ctx, unitBytes);
        }
    }
}
