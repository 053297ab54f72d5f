/*
 * Value object for a shape transform: offsets, scales, shear, zoom, rotation and four CircularTime
 * lengths, plus an enabled flag and a kind code. equals compares every field, using
 * MathUtil2.doubleEquals for the doubles and letting paired null lengths match. hashCode XORs the
 * constant type value with the hash of each double and length. copy is a shallow clone, so the
 * copy and the original share the same CircularTime objects.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;

public class ShapeTransform extends ComparableValue implements Cloneable {

    public boolean enabled;

    public int kind;

    public double offsetX;

    public double offsetY;

    public double scaleX;

    public double scaleY;

    public double shearX;

    public double shearY;

    public double zoom;

    public double rotation;

    public CircularTime startLength;

    public CircularTime endLength;

    public CircularTime indentLength;

    public CircularTime maxLength;

    /**
     * isDefault tests against these same starting values, so a change to a default here needs the
     * matching change there.
     */
    public ShapeTransform() {
        this.scaleY = this.scaleX = this.shearY = this.zoom = 1.0D;
        this.enabled = true;
        this.kind = 7;
        this.startLength = new CircularTime(0.0D);
        this.endLength = new CircularTime(0.0D);
        this.indentLength = new CircularTime(0.0D);
        this.maxLength = new CircularTime(5400000.0D);
    }

    @Override
    public final ComparableValue copy() {
        try {
            return (ShapeTransform)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final boolean isDefault() {
        // Every value at its constructor default: 0, except scaleX, scaleY, shearY and zoom at 1
        // and maxLength at 90.
        return this.offsetX == 0 && this.startLength.toMinutes() == 0 && this.offsetY == 0 && this.endLength.toMinutes() == 0
            && this.indentLength.toMinutes() == 0 && this.scaleX == 1 && this.scaleY == 1 && this.shearX == 0
            && this.shearY == 1 && this.zoom == 1 && this.rotation == 0 && this.maxLength.toMinutes() == 90;
    }

    @Override
    public boolean equals(Object obj) {
        // The cast runs only after super.equals has returned true.
        if (!super.equals(obj)) {
            return false;
        } else {
            ShapeTransform other = (ShapeTransform)obj;
            return other.enabled == this.enabled && other.kind == this.kind && MathUtil2.doubleEquals(other.offsetX, this.offsetX) && MathUtil2.doubleEquals(other.offsetY, this.offsetY) && MathUtil2.doubleEquals(other.scaleX, this.scaleX) && MathUtil2.doubleEquals(other.scaleY, this.scaleY) && MathUtil2.doubleEquals(other.shearX, this.shearX) && MathUtil2.doubleEquals(other.shearY, this.shearY) && MathUtil2.doubleEquals(other.zoom, this.zoom) && MathUtil2.doubleEquals(other.rotation, this.rotation) && ChartXmlWriter.equalsOrBothNull(other.startLength, this.startLength) && ChartXmlWriter.equalsOrBothNull(other.maxLength, this.maxLength) && ChartXmlWriter.equalsOrBothNull(other.endLength, this.endLength) && ChartXmlWriter.equalsOrBothNull(other.indentLength, this.indentLength);
        }
    }

    @Override
    public int hashCode() {
        // enabled and kind are compared in equals but left out of the hash. Objects that are equal
        // still hash alike, because every hashed field is also compared.
        return this.getValue() ^ DoubleFormatter.hashOf(this.offsetX) ^ DoubleFormatter.hashOf(this.startLength.millis) ^ DoubleFormatter.hashOf(this.offsetY) ^ DoubleFormatter.hashOf(this.endLength.millis) ^ DoubleFormatter.hashOf(this.indentLength.millis) ^ DoubleFormatter.hashOf(this.scaleX) ^ DoubleFormatter.hashOf(this.scaleY) ^ DoubleFormatter.hashOf(this.shearX) ^ DoubleFormatter.hashOf(this.shearY) ^ DoubleFormatter.hashOf(this.zoom) ^ DoubleFormatter.hashOf(this.rotation) ^ DoubleFormatter.hashOf(this.maxLength.millis);
    }

    @Override
    public final int getValue() {
        // Constant type code that hashCode mixes in.
        return 7;
    }
}
