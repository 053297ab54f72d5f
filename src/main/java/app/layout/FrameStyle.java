/*
 * Holds a frame's line settings (thickness, line style and cap) and turns them into a
 * LineEndStyle, accepting each value only inside its own range. Equality and hashing both use the
 * same three fields, so equal frames hash alike.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.LineEndStyle;

public abstract class FrameStyle {
    public int thickness;
    public int lineStyle;
    public int lineCap;
    
    /**
     * The defaults (thickness 1, style 0, cap 1) all lie inside the ranges toBorderStyle accepts,
     * so a fresh frame converts without throwing.
     */
    public FrameStyle() {
        this.thickness = 1;
        this.lineStyle = 0;
        this.lineCap = 1;
    }
    
    /**
     * Copies line style into type (0 to 5), thickness into length (0 to 2) and cap into width (0
     * to 2). Any value outside its range throws IllegalArgumentException. The checks run in that
     * order, so with lineStyle 6 and thickness 9 the error names type, not size.
     */
    public final LineEndStyle toBorderStyle() {
        final LineEndStyle lineEndStyle = new LineEndStyle();
        switch (this.lineStyle) {
            case 0: {
                lineEndStyle.type = 0;
                break;
            }
            case 1: {
                lineEndStyle.type = 1;
                break;
            }
            case 2: {
                lineEndStyle.type = 2;
                break;
            }
            case 3: {
                lineEndStyle.type = 3;
                break;
            }
            case 4: {
                lineEndStyle.type = 4;
                break;
            }
            case 5: {
                lineEndStyle.type = 5;
                break;
            }
            default: {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: type");
            }
        }
        switch (this.thickness) {
            case 0: {
                lineEndStyle.length = 0;
                break;
            }
            case 1: {
                lineEndStyle.length = 1;
                break;
            }
            case 2: {
                lineEndStyle.length = 2;
                break;
            }
            default: {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: size");
            }
        }
        switch (this.lineCap) {
            case 0: {
                lineEndStyle.width = 0;
                break;
            }
            case 1: {
                lineEndStyle.width = 1;
                break;
            }
            case 2: {
                lineEndStyle.width = 2;
                break;
            }
            default: {
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: size");
            }
        }
        return lineEndStyle;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // The cast below relies on isEquivalent having accepted o; any object it rejects returns
        // false before the cast.
        if (!ChartXmlWriter.isEquivalent(this, o)) {
            return false;
        }
        final FrameStyle frameStyle = (FrameStyle)o;
        return frameStyle.lineStyle == this.lineStyle && frameStyle.thickness == this.thickness && frameStyle.lineCap == this.lineCap;
    }
    
    @Override
    public int hashCode() {
        // XOR of the three fields. Style 1, thickness 1 and cap 1 give 1, while style 0 with the
        // default thickness and cap gives 0.
        return this.lineStyle ^ this.thickness ^ this.lineCap;
    }
}
