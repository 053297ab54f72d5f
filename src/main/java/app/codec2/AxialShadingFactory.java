/*
 * Shader2 that turns two packed points and two colours into a RectangleElement and returns a fresh
 * Matrix2 for any pattern rectangle.
 */
package app.codec2;

public final class AxialShadingFactory extends Shader2 {
    @Override public final RectangleElement createShading(final long n, final long n2, final Color2 color2, final Color2 color3) {
        // The low 32 bits of each long are read as the raw bits of a float for the x coordinate,
        // while FontUtils.getY supplies the y.
        final FloatRect normalize = FloatRect.fromLTRB(Float.intBitsToFloat((int) n), FontUtils.getY(n), Float.intBitsToFloat((int) n2), FontUtils.getY(n2));
        // The colours are swapped when the rectangle's width is zero or negative, so color2 is
        // kept only for a positive width.
        return new RectangleElement(MathUtil2.toVector(normalize), (normalize.width > 0.0f) ? color2 : color3, (normalize.width > 0.0f) ? color3 : color2);
    }
    @Override public final Matrix2 createPattern(final FloatRect floatRect) {
        return new Matrix2();
    }
}
