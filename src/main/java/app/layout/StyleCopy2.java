/*
 * Holds a label and a size. copy returns a shallow field-by-field clone, so the label String is
 * shared.
 */
package app.layout;

public final class StyleCopy2 implements Cloneable {
    public String label;
    public int    size;

    public final StyleCopy2 copy() {
        try {
            return (StyleCopy2) super.clone();
        } catch (CloneNotSupportedException ignore) {
            throw new IllegalStateException(ignore);
        }
    }
}
