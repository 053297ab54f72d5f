/*
 * Holds a rotation, flags, a scale and an optional outline, with a copy that also copies rotation
 * and outline, and equality that compares the scale within a tolerance.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public final class ShapeTransform2 implements Cloneable {

    private static final double DEFAULT_SCALE = 1.0d;

    public CircularTime rotation = CircularTime.fromMinutes(180.0d);

    public int flags;

    public double scale = DEFAULT_SCALE;

    public StyleTriple outline;

    public ShapeTransform2() {
    }

    /**
     * After cloning, rotation and outline are replaced through their copy methods; a null outline
     * stays null.
     */
    public final ShapeTransform2 copy() {
        ShapeTransform2 result;
        try {
            result = (ShapeTransform2)clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        result.rotation = this.rotation.copy();
        result.flags = this.flags;
        result.scale = this.scale;
        StyleTriple value = this.outline;
        if (value != null) {
            result.outline = value.copy();
        }
        return result;
    }

    /**
     * Equal when ChartXmlWriter.isEquivalent accepts the other object, the flags match exactly,
     * the scales are within MathUtil2.nearlyEqual, and rotation and outline are each equal or both
     * null.
     */
    @Override
    public final boolean equals(Object right) {
        boolean result = false;
        if (right == this) {
            result = true;
        } else if (ChartXmlWriter.isEquivalent(this, right)) {
            ShapeTransform2 castRight = (ShapeTransform2) right;
            result = castRight.flags == this.flags
                && MathUtil2.nearlyEqual(castRight.scale, this.scale)
                && ChartXmlWriter.equalsOrBothNull(castRight.rotation, this.rotation)
                && ChartXmlWriter.equalsOrBothNull(castRight.outline, this.outline);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Scale is not hashed; since equals accepts small scale differences, hashing it could give
        // equal objects different hashes.
        int result = this.rotation.hashCode() ^ this.flags;
        StyleTriple value2 = this.outline;
        if (value2 != null) {
            result = result ^ value2.hashCode();
        }
        return result;
    }

}
