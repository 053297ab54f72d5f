package app.codec2;

/**
 * A measured piece of text in one font. Kind 0 is a word, 1 spaces, 2 a line break, 3 a CJK run.
 */
public abstract class Segment {
    public abstract int getKind();

    public abstract double getWidth();

    /** The text run at the baseline point x, y, or null when nothing shows. */
    public abstract PathNode createRun(float x, float y);
}
