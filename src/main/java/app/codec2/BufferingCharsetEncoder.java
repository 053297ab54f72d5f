/*
 * Wraps a delegate encoder set to report malformed and unmappable input, and asks
 * converter.encode2 for replacement bytes for each run the delegate rejects. Replacement bytes
 * that do not fit in the output are held in pending and written at the start of the next
 * encodeLoop call. That call returns OVERFLOW until the output has room for all of them at once.
 */
package app.codec2;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.LinkedList;

public final class BufferingCharsetEncoder extends CharsetEncoder {
    
    public final LinkedList<byte[]> pending = new LinkedList<byte[]>();
    public int pendingLength = 0;
    public final CharsetEncoder delegate;
    public final CharEncoder converter;

    public BufferingCharsetEncoder(CharsetEncoder delegate, CharEncoder converter) {
        super(delegate.charset(), delegate.averageBytesPerChar(),
              delegate.maxBytesPerChar(), delegate.replacement());
        this.delegate = delegate;
        // REPORT makes the delegate return rejected runs as results, so encodeLoop can replace
        // them itself.
        delegate.onMalformedInput(CodingErrorAction.REPORT);
        this.delegate.onUnmappableCharacter(CodingErrorAction.REPORT);
        this.converter = converter;
    }

    @Override
    public final CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
        // Pending bytes are written all at once or not at all, so they are never split across
        // outputs.
        if (pendingLength > out.remaining()) {
            return CoderResult.OVERFLOW;
        }
        for (byte[] p : pending) {
            out.put(p);
        }
        pending.clear();
        pendingLength = 0;
        while (in.remaining() > 0) {
            // Underflow and overflow are passed back unchanged; any other result covers r.length()
            // rejected chars.
            CoderResult r = delegate.encode(in, out, false);
            if (r.isUnderflow() || r.isOverflow()) {
                return r;
            }
            char[] seg = new char[r.length()];
            // Reads exactly the rejected chars, which moves in past them.
            in.get(seg);
            byte[] encoded = converter.encode2(this, seg);
            if (encoded.length > out.remaining()) {
                // The chars are already consumed from in, so their bytes must be kept until the
                // next call.
                pending.add(encoded);
                pendingLength += encoded.length;
                return CoderResult.OVERFLOW;
            }
            out.put(encoded);
        }
        return CoderResult.UNDERFLOW;
    }
}
