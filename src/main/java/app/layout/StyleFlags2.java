/*
 * Holds a style identifier, a line index and four booleans; copy duplicates all of them through
 * clone, since every field is primitive.
 */
package app.layout;

/**
 * Flags describing a style entry.
 */
public final class StyleFlags2 implements Cloneable {
    public boolean hasTheme;
    public boolean hasEffect;
    public int styleId;
    public boolean hasFill;
    public boolean hasBorder;
    public int lineIndex;

    public StyleFlags2(int styleIdentifier, boolean hasFill, boolean isClip,
                       boolean hasBorder, int lineIndex, boolean isFull) {
        // Identifier 4094 is rejected. Flags map crosswise: hasTheme takes hasFill, hasFill takes
        // isFull, hasEffect takes isClip.
        if (styleIdentifier == 4094) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: styleIdentifier");
        }

        this.styleId = styleIdentifier;
        this.lineIndex = lineIndex;
        this.hasTheme = hasFill;
        this.hasBorder = hasBorder;
        this.hasFill = isFull;
        this.hasEffect = isClip;
    }

    public final StyleFlags2 copy() {
        try {
            return (StyleFlags2) this.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
