/*
 * Packs a cell's display settings into one int: alignment in bits 0-3, a border bit (16), a shaded
 * bit (32), a locked bit (64), a top-border index in bits 8-10 and a bottom-border index in bits
 * 11-13. Setters clear a field before ORing the new value in, and getters shift and mask it back
 * out.
 */
package app.chart;

public class CellFlags {
    /**
     * 1856 sets the locked bit (64) and bits 8-10, so a new instance reports locked, no border,
     * top-border index 7, bottom index 0 and alignment 0.
     */
    public int flags = 1856;

    public int getAlignment() {
        return (byte)(this.flags & 15) & 255;
    }

    public void setAlignment(int alignment) {
        this.flags = this.flags & -16;
        this.flags |= (byte)alignment;
    }

    public void setBorderStyle(ErrorToken style) {
        // -1793 clears bits 8-10 and 1536 writes index 6 there, the field getTopBorder reads back.
        this.flags &= -1793;
        this.flags |= 1536;
    }

    public void setShaded(boolean shaded) {
        if(shaded) {
            this.flags |= 32;
        } else {
            this.flags &= -33;
        }

    }

    public void setBorder(boolean border, ErrorToken style) {
        if(border) {
            this.flags |= 16;
            if(style == null) {
                this.flags |= 14336;
            } else {
                this.flags &= -14337;
                this.flags |= 12288;
            }
        } else {
            this.flags &= -17;
        }

    }

    public boolean isShaded() {
        return (this.flags & 32) != 0;
    }

    public boolean isLocked() {
        return (this.flags & 64) != 0;
    }

    public ErrorToken getTopBorder() {
        return ErrorToken.fromIndex(this.flags >> 8 & 7);
    }

    public boolean hasBorder() {
        return (this.flags & 16) != 0;
    }

    public ErrorToken getBottomBorder() {
        return ErrorToken.fromIndex(this.flags >> 11 & 7);
    }

    // The flags above under the names the evaluators use.
    public boolean isEnabled() {
        return isLocked();
    }

    public boolean includeDefaults() {
        return isLocked();
    }

    public boolean propagateErrors() {
        return hasBorder();
    }

    public ErrorToken errorOverride() {
        return getBottomBorder();
    }

    public ErrorToken conversionError() {
        return getTopBorder();
    }

    public int mode() {
        return getAlignment();
    }

    public boolean isCompact() {
        return isShaded();
    }
}
