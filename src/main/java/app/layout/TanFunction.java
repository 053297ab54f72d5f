/*
 * Multiplies left by the tangent of right after FontUtils.arcMinutesToRad converts it.
 */
package app.layout;

import app.codec2.FontUtils;

public final class TanFunction implements DoubleCombiner {

    @Override
    public final double combine(double left, double right) {
        double rad = FontUtils.arcMinutesToRad(right);
        return Math.tan(rad) * left;
    }
}
