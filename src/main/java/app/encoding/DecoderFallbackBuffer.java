/*
 * Supplies chars that stand in for undecodable bytes, one getNextChar call at a time; reset does
 * nothing unless a subclass overrides it.
 */
package app.encoding;

public abstract class DecoderFallbackBuffer {
    public abstract int getRemaining();

    public abstract boolean fallback(byte[] bytesUnknown, int index);

    public void reset() {}

    public abstract char getNextChar();
}
