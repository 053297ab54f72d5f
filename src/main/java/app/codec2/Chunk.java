package app.codec2;

/**
 * The unit lines are broken between. Type 0 is a word, 1 spaces, 2 a line break.
 */
public abstract class Chunk {
    public abstract int getType();

    public abstract double getWidth();
}
