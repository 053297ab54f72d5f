/*
 * Mutable text-layout settings with non-zero defaults for scale, spacing and count. Vertical text
 * is read from one bit of flags.
 */
package app.codec2;

public final class ParagraphStyle {
    public long flags;
    public int offsetX;
    public int offsetY;
    public float scaleX;
    public float scaleY;
    public float spacing;
    public int count;
    /** 0 near, 1 centre, 2 far; lineAlignment likewise across the lines. */
    public int alignment;
    public int lineAlignment;
    public int trimming;
    
    public ParagraphStyle() {
        this.offsetX = 0;
        this.offsetY = 0;
        // 0.16666667 is one sixth, used on both axes.
        this.scaleX = 0.16666667f;
        this.scaleY = 0.16666667f;
        this.spacing = 1.03f;
        this.count = 1;
    }
    
    public final boolean isFlagSet() {
        // Tests only the 0x2 bit. For example, flags 3 gives true and flags 1 gives false; the
        // default flags of 0 is not vertical.
        return (this.flags & 0x2L) != 0x0L;
    }

    /** The text runs vertically. */
    public final boolean isVertical() {
        return isFlagSet();
    }
}
