package app.codec2;

/**
 * Walks the pieces of a text run; needsFallback tells whether the current piece needs another font.
 */
public abstract class FontRunIterator {
    public boolean needsFallback;

    public abstract boolean moveNext();

    public abstract String current();
}
