/*
 * Drives a subclass's per-sequence decode step over a byte range. decodeInto checks its arguments,
 * prepends any bytes left in pending by an earlier call, and calls decode until inputPos reaches
 * inputEnd, returning the number of chars written. A subclass passes a cut-off sequence to
 * keepRemainder, which holds it in pending or, when flushing, sends it to the fallback, and passes
 * invalid bytes to fallbackBytes or emitFallback, which copy the fallback buffer's replacement
 * chars into the output.
 */
package app.codec.decoders;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.encoding.DecoderFallback;
import app.encoding.DecoderFallbackBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Skeleton for a stateful byte-to-char decoder.
 */
public abstract class StatefulByteDecoder {

    /**
     * Bytes of an incomplete sequence held back by keepRemainder until the next decodeInto call.
     */
    public List<Byte> pending = new ArrayList<Byte>();
    public DecoderFallback fallback;
    public DecoderFallbackBuffer fallbackBuffer;

    public abstract void decode(DecodeContext ctx);

    public abstract int charCountFor(int byteCount);

    public int decodeAll(byte[] bytes, int pos, int len, boolean flush) {
        // Decodes into a scratch array sized by charCountFor and returns only the count; the chars
        // themselves are discarded.
        char[] tmp = new char[charCountFor(len)];
        return decodeInto(bytes, pos, len, tmp, 0, flush);
    }

    public int decodeIntoFinal(byte[] bytes, int pos, int len, char[] chars, int charPos) {
        return decodeInto(bytes, pos, len, chars, charPos, true);
    }

    public int decodeInto(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        if (bytes == null)
            throw new ArgumentNullException("bytes");
        if (chars == null)
            throw new ArgumentNullException("chars");
        if (byteIndex < 0 || byteIndex > bytes.length)
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        if (byteCount < 0 || byteCount > bytes.length - byteIndex)
            throw new ArgumentOutOfRangeException("byteCount", "ArgRange_Array");
        if (charIndex < 0 || charIndex > chars.length)
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");

        // Returns before pending is touched unless flushing, so bytes held from an earlier call
        // stay held until a flushing call.
        if (byteCount == 0 && (!flush || pending.isEmpty()))
            return 0;

        DecodeContext ctx;
        if (pending.isEmpty()) {
            ctx = new DecodeContext(bytes, byteIndex, byteCount, chars, charIndex, flush);
        } else {
            // prepend the bytes kept back from the previous call
            byte[] merged = new byte[byteCount + pending.size()];
            Byte[] pendingArray = pending.toArray(new Byte[pending.size()]);
            byte[] pendingBytes = new byte[pendingArray.length];
            {
                int i=0;
                for (Byte b : pendingArray) { pendingBytes[i++] = b; }
            }
            System.arraycopy(pendingBytes, 0, merged, 0, pending.size());
            System.arraycopy(bytes, byteIndex, merged, pending.size(), byteCount);
            // reset clears pending only after it has been copied, so held bytes are prepended
            // once; a subclass override of reset also clears the subclass's state here.
            reset();
            ctx = new DecodeContext(merged, 0, merged.length, chars, charIndex, flush);
        }

        while (ctx.inputPos < ctx.inputEnd)
            decode(ctx);

        // Counts the chars written in this call, fallback replacements included.
        return ctx.outputPos - charIndex;
    }

    public void keepRemainder(DecodeContext ctx) {
        byte[] leftover = new byte[ctx.inputEnd - ctx.inputPos];
        System.arraycopy(ctx.input, ctx.inputPos, leftover, 0, leftover.length);
        ctx.inputPos += leftover.length;
        if (ctx.flush) {
            emitFallback(ctx, leftover);
        } else {
            for (byte b : leftover)
                pending.add(b);
        }
        ctx.inputPos = ctx.inputEnd;
    }

    public void writeChar(DecodeContext ctx, char ch) {
        // Unlike putChar there is no space check, so a full output array ends in
        // ArrayIndexOutOfBoundsException.
        ctx.output[ctx.outputPos++] = ch;
    }

    public void fallbackBytes(DecodeContext ctx, int count) {
        byte[] bytes = new byte[count];
        // Copies the count bytes just before inputPos, so callers advance inputPos past the bad
        // bytes first.
        System.arraycopy(ctx.input, ctx.inputPos - count, bytes, 0, count);
        emitFallback(ctx, bytes);
    }

    public void emitFallback(DecodeContext ctx, byte[] bytes) {
        // If fallback returns false nothing is written; reset runs only after the replacement
        // chars are drained.
        if (fallbackBuffer.fallback(bytes, 0)) {
            while (fallbackBuffer.getRemaining() > 0)
                writeChar(ctx, fallbackBuffer.getNextChar());
            fallbackBuffer.reset();
        }
    }

    public void reset() {
        fallbackBuffer.reset();
        pending.clear();
    }

    public StatefulByteDecoder(DecoderFallback fallback) {
        this.fallback = fallback;
        this.fallbackBuffer = fallback.createFallbackBuffer();
    }
}
