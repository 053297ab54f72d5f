package app.codec2;

/**
 * A range of character codes, both bounds included.
 */
public final class Expression {
    public final int start;
    public final int end;

    public Expression(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
