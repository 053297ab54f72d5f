/*
 * Applies a fixed color transform. transformColor multiplies the identity by the transform
 * combined with the neutral color and applies the product to a color, while applyTo appends those
 * same two operands to the stream.
 */
package app.codec2;

/**
 * Describes a graphics transform program operation.
 */
public final class TransformOperation extends Element2 {
    public Color2 transform;

    public TransformOperation(Color2 transform) {
        this.transform = transform;
    }

    @Override
    public final Color2 transformColor(Color2 source) {
        return ColorMatrix.applyToColor(source, ColorMatrix.multiply(FieldOps2.identityMatrix(), FieldOps2.combineColors(transform, Color2.NEUTRAL)));
    }

    @Override
    public final void applyTo(StreamBuffer a) {
        a.getStream().append(FieldOps2.identityMatrix());
        a.getStream().append(FieldOps2.combineColors(transform, Color2.NEUTRAL));
    }
}
