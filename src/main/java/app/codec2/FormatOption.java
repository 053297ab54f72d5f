/*
 * Pairs a byte source with two flags; the constructor's hasCache sets ignoreCase, leaving cached
 * false.
 */
package app.codec2;

public final class FormatOption {

    public ByteSource content;

    public boolean cached;

    public boolean ignoreCase;


    public FormatOption(final ByteSource format, final boolean hasCache) {
        content = format;
        ignoreCase = hasCache;
    }
}
