package app.codec2;

/**
 * The character spacing of a text element as a ratio of its natural width: 1 adds nothing, 1.03
 * spreads each character by 3% of the average character width.
 */
public final class Cursor {
    public double value;

    public Cursor(double value) {
        this.value = value;
    }
}
