/*
 * Holds two Color2 values, and the constructor rejects null for either one with a
 * NullPointerException.
 */
package app.codec2;

/**
 * A pair of color values.
 */
public final class ValuePair2 {

    public Color2 first;

    public Color2 second;

    public ValuePair2(Color2 first, Color2 second) {
        if (first == null) {
            throw new NullPointerException("value");
        }
        this.first = first;
        // Both checks use the same message, so the message alone does not show which argument was
        // null.
        if (second == null) {
            throw new NullPointerException("value");
        }
        this.second = second;
    }

}
