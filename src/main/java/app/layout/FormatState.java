/*
 * Pairs a level with optional shading properties; copy clones the object and deep-copies the
 * shading, so edits to the copy's shading stay away from the original, while a null shading is
 * simply carried over as null.
 */
package app.layout;

public final class FormatState implements Cloneable {
    public int level;
    public ElementProperties shading;

    public FormatState(int level, ElementProperties shading) {
        this.level = level;
        this.shading = shading;
    }

    public final FormatState copy() {
        Object clone;
        try {
            clone = clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        FormatState formatState2 = (FormatState) clone;
        ElementProperties elementProperties = this.shading;
        if (elementProperties != null) {
            formatState2.shading = elementProperties.deepCopy();
        }
        return formatState2;
    }
}
