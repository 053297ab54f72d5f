/*
 * Builds a gradient rectangle from two packed points and two colours, plus a pattern matrix for
 * given bounds. Each point's x comes from the long's low 32 bits read as float bits, and its y
 * from ChartElement.getY. createPattern moves the packed position to the origin, turns a quarter
 * turn, shifts by the height, rescales by the aspect ratios and moves back.
 */
package app.codec2;

public final class SweepShader extends Shader2 {
    @Override
    public final RectangleElement createShading(
            long first,
            long second,
            Color2 firstColor,
            Color2 secondColor) {
        FloatRect bounds = FloatRect.fromLTRB(Float.intBitsToFloat((int) first), ChartElement.getY(first), Float.intBitsToFloat((int) second), ChartElement.getY(second));
        // A zero or negative height makes the two colours trade roles.
        Color2 originColor = (bounds.height > 0.0f) ? firstColor : secondColor;
        Color2 targetColor = (bounds.height > 0.0f) ? secondColor : firstColor;

        return new RectangleElement(MathUtil2.boundsOf(bounds), originColor, targetColor);
    }

    @Override
    public final Matrix2 createPattern(FloatRect bounds) {
        Matrix2 m = new Matrix2();
        m.translate(-Float.intBitsToFloat((int) bounds.packPosition()), -ChartElement.getY(bounds.packPosition()), 1);
        m.rotate(90.0f, 1);
        m.translate(bounds.height, 0.0f, 1);
        m.scale(bounds.width / bounds.height, bounds.height / bounds.width, 1);
        m.translate(Float.intBitsToFloat((int) bounds.packPosition()), ChartElement.getY(bounds.packPosition()), 1);
        return m;
    }
}
