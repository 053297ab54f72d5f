package app.codec2;

/** One character of a BidiParagraph: its bidi class, the character and its resolved embedding level. */
public final class BidiChar {
    public int type;
    public char character;
    public int level;
}
