/*
 * Pairs a non-negative index with a non-null label.
 */
package app.layout;

/**
 * An index with its label.
 */
public final class NumberedLabel {
    public int index;
    public String value;

    public NumberedLabel(int index, String value) {
        // The index is checked before the label, so a negative index throws even when the label is
        // also null.
        if (index < 0)
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        this.index = index;
        if (value == null)
            throw new NullPointerException("value");
        this.value = value;
    }
}
