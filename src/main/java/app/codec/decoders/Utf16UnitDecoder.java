/*
 * Splits each decode step into four hooks a subclass supplies: when hasFullUnit reports a whole
 * unit left, readUnit consumes it, combineUnit builds the code unit and emitUnit writes it;
 * otherwise the leftover bytes go to keepRemainder.
 */
package app.codec.decoders;

import app.encoding.DecoderFallback;

/**
 * Base decoder for UTF-16 (2 bytes per code unit).
 */
public abstract class Utf16UnitDecoder extends StatefulByteDecoder {

    public boolean bigEndian;

    public Utf16UnitDecoder(boolean bigEndian, DecoderFallback fallback) {
        super(fallback);
        this.bigEndian = bigEndian;
    }

    public abstract boolean hasFullUnit(DecodeContext ctx);

    public abstract int[] readUnit(DecodeContext ctx);

    public abstract int combineUnit(int[] unit);

    public abstract void emitUnit(DecodeContext ctx, int ch);

    @Override
    public void decode(DecodeContext ctx) {
        if (!hasFullUnit(ctx)) {
            keepRemainder(ctx);
        } else {
            int[] unit = readUnit(ctx);
            int ch = combineUnit(unit);
            emitUnit(ctx, ch);
        }
    }
}
