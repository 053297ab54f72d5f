/*
 * Keeps a drawing state: a lazily created text style and color space, an optional clip and an
 * enabled flag, alongside the items inherited from ItemHolder. copy clones the object and gives it
 * its own copies of the three objects. hashCode XORs the component hashes, and equals compares the
 * same components field by field.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;

public final class DrawState extends ItemHolder implements Cloneable {
    public DrawState(boolean enabled) {
        super();
        this.enabled = enabled;
    }

    public DrawState() {
        super();
        this.enabled = false;
    }

    /**
     * Creates and stores a Spacing on first call, so this getter never returns null and later
     * calls return the same instance; getTextStyle works the same way.
     */
    public final Spacing getColorSpace() {
        Spacing colorSpace;
        if ((colorSpace = this.colorSpace) == null) {
            colorSpace = new Spacing();
            this.colorSpace = colorSpace;
        }
        return colorSpace;
    }

    public final ShapeTransform2 getTextStyle() {
        ShapeTransform2 textStyle;
        if ((textStyle = this.textStyle) == null) {
            textStyle = new ShapeTransform2();
            this.textStyle = textStyle;
        }
        return textStyle;
    }

    /**
     * clone copies references only, so each non-null text style, color space and clip is replaced
     * with its own copy; fields that are null stay null on the result.
     */
    public final DrawState copy() {
        try {
            Object object = this.clone();
            DrawState result = (DrawState) object;
            ShapeTransform2 textStyle = this.textStyle;
            if (textStyle != null) {
                result.textStyle = textStyle.copy();
            }

            Spacing colorSpace = this.colorSpace;
            if (colorSpace != null) {
                result.colorSpace = colorSpace.copy();
            }

            if (this.clip != null) {
                result.clip = this.clip.copy();
            }

            result.items = this.getItems();
            return result;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    @Override
    public final int hashCode() {
        // Goes through the getters, so hashing creates and stores a default text style and color
        // space when none is set; a null clip adds nothing.
        int i2 = 0;
        i2 ^= this.getTextStyle().hashCode();
        i2 ^= this.getColorSpace().hashCode();
        if (this.clip != null) {
            i2 ^= this.clip.hashCode();
        }

        i2 ^= DoubleFormatter.hashOf(this.enabled);
        return i2;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (ChartXmlWriter.isEquivalent(this, object)) {
            DrawState other = (DrawState) object;
            // Text style and color space are read through the getters, so neither side is null
            // there; clip may be null on both sides.
            if (other.enabled == this.enabled && ChartXmlWriter.equalsOrBothNull(other.getTextStyle(), this.getTextStyle()) && ChartXmlWriter.equalsOrBothNull(other.getColorSpace(), this.getColorSpace()) && ChartXmlWriter.equalsOrBothNull(other.clip, this.clip)) {
                return true;
            }
        }

        return false;
    }

    public ShapeTransform2 textStyle;
    public Spacing colorSpace;
    public Triple clip;
    public boolean enabled;
}
