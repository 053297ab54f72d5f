/*
 * Supplies substitute chars for an unencodable char; the default reset drains the buffer by
 * calling getNextChar until it returns '\0'.
 */
package app.encoding;

public abstract class EncoderFallbackBuffer {
    public abstract int getRemaining();

    public abstract boolean fallback(char charUnknownHigh, int index);

    public abstract char getNextChar();

    public void reset() {
        while (getNextChar() != '\0') {}
    }
}
